/*
 * Shared focus handler whose kind selects both the target's type and the reaction. Kind 0
 * validates the EMI holder name when the card number is focused, 1 acts on a net banking dialog's
 * bottom sheet, 2 validates a card payment view, and 3 manages the UPI VPA field and the keyboard.
 * Any other kind reapplies an InputField's current state.
 */
package emi.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.checkout.dialog.NetBankingDialog;
import app.checkout.payment.CardPaymentView;
import app.checkout.payment.UpiPaymentModeView;
import app.resources2.R;

import input.InputField;
import utils.StreamUtils;

public final class FocusActionListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public FocusActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0:
                EmiOptionAdapter.EmiCardViewHolder holder = (EmiOptionAdapter.EmiCardViewHolder) target;

                // Only gaining focus triggers validation; losing focus leaves existing errors as
                // they are.
                if (hasFocus) {
                    holder.validateFields(2);
                }
                break;
            case 1:
                NetBankingDialog dialog = (NetBankingDialog) target;
                // The value read here is not used.
                int defaultValue = NetBankingDialog.DEFAULT_VALUE;

                // Only when focus is gained, the dialog's design_bottom_sheet frame is looked up
                // and handed to BottomSheetBehavior.
                if (hasFocus) {
                    BottomSheetBehavior.g((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet))
                            .p(3);
                }
                break;
            case 2:
                CardPaymentView cardPaymentView = (CardPaymentView) target;

                if (hasFocus) {
                    cardPaymentView.validateFields(4);
                }
                break;
            case 3:
                UpiPaymentModeView upiModeInstance = (UpiPaymentModeView) target;

                // Losing focus hides the soft keyboard for this view's window; gaining focus
                // switches the view to the vpa mode.
                if (!hasFocus) {
                    InputMethodManager im = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else {
                    upiModeInstance.selectMode("vpa");
                }

                // Runs on both gain and loss of focus: an empty VPA input leaves its layout
                // disabled.
                if (StreamUtils.isEmpty(
                        upiModeInstance.vpaInput.getText().toString())) {
                    upiModeInstance.vpaLayout.setEnabled(false);
                }
                break;
            default:
                // Runs on every focus change, whether focus is gained or lost.
                InputField inputField = (InputField) target;
                inputField.applyState(inputField.currentState());
                break;
        }
    }
}
