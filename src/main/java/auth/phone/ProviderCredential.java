/*
 * Abstract AuthCredential subtype with no members of its own.
 */
package auth.phone;

public abstract class ProviderCredential extends AuthCredential {
}
