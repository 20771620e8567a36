/*
 * Holds what a plan pick needs: the payment option, the list of shown rows and its adapter. The
 * plan click handler casts the adapter's selection callback to this type so it can append or
 * refresh the card-entry row.
 */
package emi.ui;

import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption;

import java.util.ArrayList;
import java.util.List;

import app.checkout.payment.EmiPaymentView;

public final class EmiDetailsBinder implements EmiPaymentView.EmiListener.EmiCallback {

    public final EmiPaymentView.EmiListener owner;
    public final EmiPaymentOption paymentOption;
    public final List options;
    public final EmiOptionAdapter adapter;

    public EmiDetailsBinder(
            EmiPaymentView.EmiListener owner,
            EmiPaymentOption paymentOption,
            ArrayList options,
            EmiOptionAdapter adapter
    ) {
        this.owner = owner;
        this.paymentOption = paymentOption;
        this.options = options;
        this.adapter = adapter;
    }
}
