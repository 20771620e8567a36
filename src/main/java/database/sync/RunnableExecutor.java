/*
 * Single-method abstraction through which GeoFire.runTask hands off Runnables, backed by either a
 * ResultDispatcher or an InlineRunner.
 */
package database.sync;

public interface RunnableExecutor {

    void execute(Runnable runnable);
}
