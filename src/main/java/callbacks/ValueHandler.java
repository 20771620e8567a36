/*
 * Declares await, which takes a continuation object, and resume, which receives a value.
 */
package callbacks;

import sd.d_2;

public interface ValueHandler {
    Object await(d_2 continuation);

    void resume(Object value);
}
