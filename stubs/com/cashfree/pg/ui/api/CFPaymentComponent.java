package com.cashfree.pg.ui.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Cashfree SDK's CFPaymentComponent: the payment modes a checkout offers. */
public class CFPaymentComponent {
    public enum CFPaymentModes { CARD, UPI, NB, WALLET, EMI, PAY_LATER }

    private final List<CFPaymentModes> modes;

    CFPaymentComponent(List<CFPaymentModes> modes) {
        this.modes = modes;
    }

    public List<CFPaymentModes> getEnabledModes() {
        return modes;
    }

    public static class CFPaymentComponentBuilder {
        private final List<CFPaymentModes> modes = new ArrayList<>();

        public CFPaymentComponentBuilder add(CFPaymentModes mode) {
            modes.add(mode);
            return this;
        }

        public CFPaymentComponent build() {
            return new CFPaymentComponent(modes);
        }
    }
}
