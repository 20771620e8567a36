/*
 * Sentinel head of a linked node list: it always reports itself as not removed, and remove throws
 * IllegalStateException.
 */
package app.coroutines.internal;

public class HeadNode extends ListNode {

    @Override
    public final boolean isRemoved() {
        return false;
    }

    @Override
    public final boolean remove() {
        String message = "head cannot be removed".toString();
        throw new IllegalStateException(message);
    }
}
