/*
 * Builds a larger copy of the array returned by l() and passes it to m(), with the new elements
 * placed after or before the old ones; a null array counts as empty.
 */
package app.cynenex;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** Grows the array held in a reflected field with new elements. */
public final class ArrayFieldAppender extends androidx.fragment.app.d0_2 {

  public ArrayFieldAppender(Object obj, Field field, Class cls) {
    super(obj, field, Array.newInstance(cls, 0).getClass());
  }

  public final void appendList(List newElements) {
    Object[] existing = (Object[]) l();
    int index;
    if (existing == null) {
      index = 0;
    } else {
      index = existing.length;
    }
    // For existing [a, b] and a list [c], the result is [a, b, c]; an element not assignable to
    // the component type throws ArrayStoreException.
    Object[] combined = (Object[]) Array.newInstance(((Field) this.b).getType().getComponentType(), newElements.size() + index);
    if (existing != null) {
      System.arraycopy(existing, 0, combined, 0, existing.length);
    }
    Iterator it = newElements.iterator();
    while (it.hasNext()) {
      combined[index] = it.next();
      index++;
    }
    m(combined);
  }

  // Places the new elements before the existing ones.
  public final void appendCollection(Collection newElements) {
    Object[] existing = (Object[]) l();
    int i = 0;
    int length = existing == null ? 0 : existing.length;
    Object[] combined = (Object[]) Array.newInstance(((Field) this.b).getType().getComponentType(), newElements.size() + length);
    if (existing != null) {
      // Old elements shift right by the collection size, so [a, b] plus [c] gives [c, a, b].
      System.arraycopy(existing, 0, combined, newElements.size(), existing.length);
    }
    Iterator it = newElements.iterator();
    while (it.hasNext()) {
      combined[i] = it.next();
      i++;
    }
    m(combined);
  }

}
