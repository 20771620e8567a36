package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

/** Stand-in for the Cashfree SDK's CFDropCheckoutPayment: a session with its modes and theme. */
public class CFDropCheckoutPayment {
    private final CFSession session;
    private final CFPaymentComponent component;

    CFDropCheckoutPayment(CFSession session, CFPaymentComponent component) {
        this.session = session;
        this.component = component;
    }

    public CFSession getCfSession() {
        return session;
    }

    public CFPaymentComponent getCfPaymentComponent() {
        return component;
    }

    public static class CFDropCheckoutPaymentBuilder {
        private CFSession session;
        private CFPaymentComponent component;

        public CFDropCheckoutPaymentBuilder setSession(CFSession session) {
            this.session = session;
            return this;
        }

        public CFDropCheckoutPaymentBuilder setCFUIPaymentModes(CFPaymentComponent component) {
            this.component = component;
            return this;
        }

        public CFDropCheckoutPaymentBuilder setCFNativeCheckoutUITheme(CFTheme theme) {
            return this;
        }

        public CFDropCheckoutPayment build() throws CFInvalidArgumentException {
            if (session == null) {
                throw new CFInvalidArgumentException("session missing");
            }
            return new CFDropCheckoutPayment(session, component);
        }
    }
}
