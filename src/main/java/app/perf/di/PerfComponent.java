/*
 * Holds the app instance, a session supplier, a remote-config supplier and a task executor
 * supplied at construction. ProviderFactory, RemoteConfigFactory and SessionFactory each keep a
 * reference to it, and ProviderFactory and SessionFactory read fields from it in get.
 */
package app.perf.di;

import core.AppInstance;

import provider.ValueSupplier;

import remote.RemoteConfigSource;

import session.SessionSource;

import tasks.TaskExecutor;

public final class PerfComponent {
    public final ValueSupplier<RemoteConfigSource> remoteConfigSupplier;
    public final ValueSupplier<SessionSource> sessionSupplier;
    public final TaskExecutor executor;
    public final AppInstance app;

    public PerfComponent(AppInstance app, ValueSupplier<SessionSource> sessionSupplier,
                         ValueSupplier<RemoteConfigSource> remoteConfigSupplier,
                         TaskExecutor executor) {
        this.app = app;
        this.executor = executor;
        this.sessionSupplier = sessionSupplier;
        this.remoteConfigSupplier = remoteConfigSupplier;
    }
}
