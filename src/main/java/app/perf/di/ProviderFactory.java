/*
 * Provider selected by index over a PerfComponent. Index 0 returns the component's executor, and
 * any other index returns its remote-config supplier, each passed through
 * StreamUtils.requireNonNull before being returned.
 */
package app.perf.di;

import inject.InstanceProvider;

import provider.ValueSupplier;

import remote.RemoteConfigSource;

import tasks.TaskExecutor;

import util.StreamUtils;

public final class ProviderFactory implements InstanceProvider {
    public final int index;
    public final PerfComponent component;

    public ProviderFactory(PerfComponent perfModule, int index) {
        this.index = index;
        component = perfModule;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0: {
                TaskExecutor executor = component.executor;
                StreamUtils.requireNonNull(executor);
                return executor;
            }
            // The default branch covers every non-zero index, negative ones included.
            default: {
                ValueSupplier<RemoteConfigSource> provider = component.remoteConfigSupplier;
                StreamUtils.requireNonNull(provider);
                return provider;
            }
        }
    }
}
