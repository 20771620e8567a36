/*
 * Supplies the Android Context held by the given AppModule.
 */
package app.session;

import android.content.Context;

import app.cynenex.Checks;
import app.cynenex.Provider;

public final class ContextProvider implements Provider {
    public final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return getContext();
    }

    /**
     * Reads module.context on every call and passes it through Checks.checkNotNull before
     * returning it.
     */
    public final Context getContext() {
        Context c = module.context;
        Checks.checkNotNull(c);
        return c;
    }
}
