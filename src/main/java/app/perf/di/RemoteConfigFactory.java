/*
 * Provider selected by index. Index 0 returns the PerfSettings singleton and any other index
 * returns the RemoteConfigManager singleton, each passed through StreamUtils.requireNonNull before
 * being returned.
 */
package app.perf.di;

import com.google.firebase.perf.config.RemoteConfigManager;

import inject.InstanceProvider;

import settings.PerfSettings;

import util.StreamUtils;

public final class RemoteConfigFactory implements InstanceProvider {
    public final int index;
    public final PerfComponent component;

    public RemoteConfigFactory(PerfComponent patient, int index) {
        this.index = index;
        component = patient;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0: {
                PerfSettings perConfig = PerfSettings.getInstance();
                StreamUtils.requireNonNull(perConfig);
                return perConfig;
            }
            // Any index other than 0, negative ones included, lands here.
            default: {
                RemoteConfigManager manager = RemoteConfigManager.getInstance();
                StreamUtils.requireNonNull(manager);
                return manager;
            }
        }
    }
}
