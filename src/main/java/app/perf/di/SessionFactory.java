/*
 * Provider selected by index. Index 0 returns the app held by the PerfComponent, and any other
 * index returns the SessionManager singleton, each passed through StreamUtils.requireNonNull
 * before being returned.
 */
package app.perf.di;

import com.google.firebase.perf.session.SessionManager;

import core.AppInstance;

import inject.InstanceProvider;

import util.StreamUtils;

public final class SessionFactory implements InstanceProvider {
    public final int index;
    public final PerfComponent component;

    public SessionFactory(PerfComponent patient, int index) {
        this.index = index;
        component = patient;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0: {
                AppInstance app = component.app;
                StreamUtils.requireNonNull(app);
                return app;
            }
            // Every non-zero index, negative ones included, takes this branch.
            default: {
                SessionManager sessionManager = SessionManager.getInstance();
                StreamUtils.requireNonNull(sessionManager);
                return sessionManager;
            }
        }
    }
}
