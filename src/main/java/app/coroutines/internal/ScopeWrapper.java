/*
 * Minimal ContextHolder that stores the ExecContext given at construction, returns it from
 * getContext, and prints it as CoroutineScope(coroutineContext=...).
 */
package app.coroutines.internal;

import async.ContextHolder;

import coroutine.ExecContext;

public final class ScopeWrapper implements ContextHolder {
    public final ExecContext coroutineContext;

    @Override
    public final ExecContext getContext() {
        return coroutineContext;
    }

    public ScopeWrapper(ExecContext context) {
        coroutineContext = context;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CoroutineScope(coroutineContext=");
        builder.append(coroutineContext);
        builder.append(')');
        return builder.toString();
    }
}
