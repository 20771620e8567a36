/*
 * Provider whose get creates a new object on every call, choosing the type by kind and filling the
 * constructor arguments from the four providers in order.
 */
package app.session;

import app.cynenex.Provider;
import time.Clock;

public final class SwitchingProvider implements Provider {
    public final int kind;
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;
    public final Provider provider4;

    public SwitchingProvider(Provider provider1, Provider provider2, Provider provider3, Provider provider4, int kind) {
        this.kind = kind;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
    }

    @Override
    public final Object get() {
        // Only kind 0 is matched, and any other value, such as the 1 used by ServiceLocator,
        // builds a SessionController. Each branch casts the providers' results, so a wrong type
        // fails with ClassCastException.
        switch (kind) {
            case 0:
                return new OtpErrorListener(((ContextProvider) provider1).getContext(), (DismissOnClickListener) provider2.get(), (SessionStore) provider3.get(), (SessionNotifier) provider4.get());
            default:
                return new SessionController((SessionRegistry) provider1.get(), (DismissOnClickListener) provider2.get(), (SessionTracker) provider3.get(), (Clock) provider4.get());
        }
    }
}
