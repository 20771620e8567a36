/*
 * Callback contract that hands one Serializable result to onResult.
 */
package events;

import java.io.Serializable;

public interface ResultListener<T> {
    void onResult(Serializable result);
}
