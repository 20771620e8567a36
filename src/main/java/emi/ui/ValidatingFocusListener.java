/*
 * Validates earlier form fields when a field gains focus, choosing the form by kind. Kind 0 is the
 * EMI card CVV, which checks name, number and expiry. Any other kind treats the target as a
 * CardPaymentView and runs its step-2 validation.
 */
package emi.ui;

import android.view.View;

import app.checkout.payment.CardPaymentView;

public final class ValidatingFocusListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public ValidatingFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0:
                EmiOptionAdapter.EmiCardViewHolder holder = (EmiOptionAdapter.EmiCardViewHolder) target;

                if (hasFocus) {
                    holder.validateFields(4);
                }
                break;
            default:
                CardPaymentView cardPaymentView = (CardPaymentView) target;

                if (hasFocus) {
                    cardPaymentView.validateFields(2);
                }
                break;
        }
    }
}
