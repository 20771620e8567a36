/*
 * Handles two kinds of click, chosen by action. Action 0 is a plan pick in EmiOptionAdapter: it
 * moves the selection, adds the card-entry row on the first pick or pushes the new total to that
 * row on later picks, and refreshes both radio rows. Any other action toggles one option's plan
 * list in the EMI info bottom sheet and collapses every other expanded option.
 */
package emi.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.dialog.EmiInfoBottomSheet;
import app.checkout.dialog.EmiPaymentParams;
import app.checkout.payment.EmiPaymentView;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiOption;
import com.cashfree.pg.core.hidden.network.response.models.config.Scheme;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiDetailInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption;

public final class EmiOptionClickListener implements View.OnClickListener {

    public final int action;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public EmiOptionClickListener(
            RecyclerView.Adapter adapter,
            int position,
            int action
    ) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                EmiOptionAdapter adapter = (EmiOptionAdapter) this.adapter;

                // selectedPosition is updated before any notify call, so the card row and both
                // plan rows bind against the new choice.
                int previousSelectedPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;
                EmiPaymentView.EmiListener.EmiCallback emiCallback = adapter.selectionCallback;
                EmiOption emiOption = adapter.emiOption;

                EmiDetailsBinder binder = (EmiDetailsBinder) emiCallback;

                // The flag on the payment option means the card row is appended only once. After
                // that, both branches treat it as the list's last index.
                if (!binder.paymentOption.isEmiCardDetailViewAdded()) {
                    EmiDetailInfo emiDetailInfo = binder.paymentOption
                            .getEmiDetailInfoForCard();

                    binder.options.add(emiDetailInfo);
                    binder.paymentOption.setEmiCardDetailViewAdded(true);
                    binder.adapter.notifyItemInserted(binder.options.size() - 1);
                } else {
                    // Later picks send the chosen scheme's total as a Double payload, which the
                    // adapter's payload bind uses to relabel only the pay button.
                    double totalAmount = ((Scheme) emiOption.getSchemes().get(position)).getTotalAmount();
                    binder.adapter.notifyItemChanged(binder.options.size() - 1, totalAmount);
                }

                // Rebinding the old and new rows updates both radio buttons.
                adapter.notifyItemChanged(previousSelectedPosition);
                adapter.notifyItemChanged(adapter.selectedPosition);
                break;
            default:
                EmiInfoAdapter adapter1 = (EmiInfoAdapter) this.adapter;

                EmiInfoBottomSheet bottomSheet = (EmiInfoBottomSheet) adapter1.bottomSheet;
                EmiPaymentOption paymentOption = (EmiPaymentOption) bottomSheet.emiPaymentOptions.get(position);

                AnalyticsUtil.addEvent(
                        UserEvents.cfevent_payment_method_select,
                        new EmiPaymentParams(paymentOption)
                );

                // The clicked option is toggled first. The loop then collapses every other
                // expanded option, so at most one plan list stays open after a click.
                paymentOption.setEmiPlanViewExpanded(!paymentOption.isEmiPlanViewExpanded());
                bottomSheet.adapter.notifyItemChanged(position);

                for (int i = 0; i < bottomSheet.emiPaymentOptions.size(); i++) {
                    EmiPaymentOption option = (EmiPaymentOption) bottomSheet.emiPaymentOptions.get(i);

                    if (option.isEmiPlanViewExpanded() && i != position) {
                        // Inside this branch the negation always yields false, which collapses the
                        // option.
                        option.setEmiPlanViewExpanded(!option.isEmiPlanViewExpanded());
                        bottomSheet.adapter.notifyItemChanged(i);
                    }
                }
                break;
        }
    }
}
