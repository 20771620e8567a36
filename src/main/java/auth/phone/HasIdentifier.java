/*
 * Declares one method for types that can report a string identifier.
 */
package auth.phone;

public interface HasIdentifier {
  String getIdentifier();
}
