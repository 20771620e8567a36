package app.checkout.payment;

import android.view.View;

import form.CheckoutFieldState;

/**
 * Synthetic class, created to combine multiple focus change listeners, among them one in the {@link CardPaymentView}
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    /**
     * This is a CardPaymentView when type is 0 and a CheckoutFieldState otherwise. A mismatch
     * throws ClassCastException on the first focus change.
     */
    public final Object target;
    public final int type;

    public FocusChangeHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (type) {
            case 0: {
                // Card Expiry Focus Changed
                final CardPaymentView cardPaymentView = (CardPaymentView) target;
                if (hasFocus) {
                    // Entering the expiry field validates the fields before it: the holder name
                    // and the card number.
                    cardPaymentView.validateFields(3);
                } else {
                    // Focus Lost, leave as is.
                }
                break;
            }
            default: {
                // Field Focus Changed
                final CheckoutFieldState sdkState = (CheckoutFieldState) target;

                sdkState.focused = hasFocus;

                sdkState.refresh();

                // Leaving a field hides its errors and resets the shown flag.
                if (!hasFocus) {
                    sdkState.showErrors(false);
                    sdkState.errorShown = false;
                }
                break;
            }
        }
    }
}
