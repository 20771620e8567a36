/*
 * Declares a callback with a single onComplete method that takes no arguments and returns nothing.
 */
package app.callback;

public interface Callback2<T> {

    void onComplete();

}
