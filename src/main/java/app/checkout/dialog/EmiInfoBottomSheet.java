/*
 * Bottom-sheet fragment that lists the banks offering EMI. The constructor keeps the payment
 * options, EMI details, order details, theme and the activity as listener. onCreateDialog attaches
 * BottomSheetShowListener so the sheet opens expanded at full height, and onCreateView inflates
 * the layout. onViewCreated colors the toolbar from the theme, pairs each payment option with an
 * EMI option that has the same payment code, and passes those pairs to the adapter. onDismiss
 * clears the activity's reference to the sheet and drops the adapter and list references.
 */
package app.checkout.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiOption;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.checkout.payment.EmiPaymentView;
import app.ui.strings.Layouts;
import app.ui.strings.ViewIds;
import emi.ui.EmiOptionsAdapter;

public final class EmiInfoBottomSheet extends BottomSheetDialogFragment implements EmiPaymentView.EmiListener.EmiOptionHandler {
    public final EmiDetails emiDetails;
    /**
     * Built in onViewCreated and shared with the adapter; cleared and set to null on dismiss.
     */
    public ArrayList emiPaymentOptions;
    public final List<PaymentOption> paymentOptions;
    public EmiPaymentView.EmiListener listener;
    public EmiOptionsAdapter adapter;
    public final OrderDetails orderDetails;
    public RecyclerView bankList;
    public final CFTheme theme;
    public RelativeLayout toolbar;

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((CashfreeNativeCheckoutActivity) listener).C = null;
        // Empties the adapter's lists and detaches its callbacks before dropping it, so the
        // adapter keeps no references to the activity or this sheet.
        if (adapter != null) {
            adapter.paymentOptions.clear();
            adapter.selectedOptions.clear();
            adapter.checkoutListener = null;
            adapter.optionHandler = null;
            adapter = null;
        }
        listener = null;
        if (emiPaymentOptions != null) {
            emiPaymentOptions.clear();
            emiPaymentOptions = null;
        }
        // The superclass dismissal runs last, after all references are released.
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        bankList = view.findViewById(ViewIds.emi_supported_bank_rv);
        toolbar = view.findViewById(ViewIds.rl_toolbar);
        // Color.parseColor throws IllegalArgumentException if the theme's color string is not a
        // valid color.
        int backgroundColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        toolbar.setBackgroundColor(backgroundColor);

        emiPaymentOptions = new ArrayList<>();
        // Each payment option takes the first EMI option whose payment code equals its own.
        // Options with no match are left out. For example, option code 5 with EMI codes 3, 5, 5
        // pairs with the first 5.
        for (PaymentOption paymentOption : paymentOptions) {
            int paymentCode = paymentOption.getCode();
            Iterator<EmiOption> iterator = emiDetails.getEmiOptions().iterator();
            EmiOption emi = null;
            while (true) {
                if (iterator.hasNext()) {
                    EmiOption element = iterator.next();
                    if (element.getPaymentCode() == paymentCode) {
                        emi = element;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (emi != null) {
                emiPaymentOptions.add(new EmiPaymentOption(paymentOption, emi, false));
            }
        }

        // The adapter gets the activity as checkout listener and this sheet as option handler;
        // onDismiss nulls both.
        adapter = new EmiOptionsAdapter(theme, orderDetails, emiPaymentOptions, listener, this);
        bankList.setAdapter(adapter);
    }

    public EmiInfoBottomSheet(List paymentOptions,
                       EmiDetails emiDetails,
                       OrderDetails orderDetails,
                       CFTheme theme,
                       CashfreeNativeCheckoutActivity activity) {
        this.paymentOptions = paymentOptions;
        this.listener = activity;
        this.emiDetails = emiDetails;
        this.orderDetails = orderDetails;
        this.theme = theme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.cf_dialog_emi, container, false);
    }
}
