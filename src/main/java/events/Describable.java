/*
 * Contract for any type that supplies a text description.
 */
package events;

public interface Describable {
    String getDescription();
}
