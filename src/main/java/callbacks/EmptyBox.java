/*
 * Wraps the given continuation object and prints it as Empty followed by that value in brackets.
 */
package callbacks;

import app.coroutines.internal.p_2;

public final class EmptyBox {
    public final Object value;

    @Override
    public final String toString() {
        return "Empty[" + this.value + ']';
    }

    public EmptyBox(p_2 continuation) {
        this.value = continuation;
    }
}
