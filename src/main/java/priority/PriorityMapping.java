/*
 * Maps transport priorities to small integers both ways: DEFAULT is 0, VERY_LOW is 1 and HIGHEST
 * is 2. A static block fills the forward map, and the sparse array is built from it as the reverse
 * index.
 */
package priority;

import format.DateUtils;

import android.util.SparseArray;

import java.util.HashMap;

import transport.Priority;

public final class PriorityMapping {
  public static SparseArray<Priority> priorities = new SparseArray<>();

  public static HashMap<Priority, Integer> valueByPriority = new HashMap<>();

  static {
    valueByPriority.put(Priority.DEFAULT, Integer.valueOf(0));
    valueByPriority.put(Priority.VERY_LOW, Integer.valueOf(1));
    valueByPriority.put(Priority.HIGHEST, Integer.valueOf(2));
    // Builds the reverse index from the forward map, so the two tables always hold the same pairs.
    for (Priority priority : valueByPriority.keySet())
      priorities.append(((Integer)valueByPriority.get(priority)).intValue(), priority);
  }

  public static Priority valueToPriority(int value) {
    Priority priority = priorities.get(value);
    if (priority != null)
      return priority;
    // Any value other than 0, 1 or 2 is rejected here rather than mapped to a default.
    throw new IllegalArgumentException(DateUtils.concat("Unknown Priority for value ", value));
  }

  public static int priorityToValue(Priority priority) {
    Integer value = valueByPriority.get(priority);
    if (value != null)
      return value.intValue();
    // Reached for a Priority missing from the table, and for null as well.
    throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
  }
}
