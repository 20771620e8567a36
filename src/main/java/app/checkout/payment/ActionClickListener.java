/*
 * Handles a click on a UPI app tile. For kind 0, it either opens a dialog listing more UPI apps or
 * starts a UPI intent payment for the tapped app. Every other kind is passed on, with the same
 * four arguments, to a new WalletActionClickListener. The owner, value and extra fields are
 * untyped, so each branch casts them to what it needs.
 */
package app.checkout.payment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.checkout.CheckoutCloseListener;
import app.checkout.dialog.MoreAppsDialog;
import app.json.PaymentException;
import app.json.RequestParams;
import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;
import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;
import in.dalvotec.www.dalvotec.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * For kind 0 this must be an ArrayList of CFUPIApp, since it is cast to one.
     */
    public final Serializable extra;
    public final Object value;
    public final int kind;
    public final Object owner;

    public ActionClickListener(Object owner, Object value, Serializable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // For kind 0 the owner must be a UpiPaymentModeView whose listener is a
                // CashfreeNativeCheckoutActivity, or these casts throw ClassCastException.
                UpiPaymentModeView upiView = (UpiPaymentModeView) owner;
                CFUPIApp selectedApp = (CFUPIApp) value;
                ArrayList<CFUPIApp> upiApps = (ArrayList<CFUPIApp>) extra;
                // The event is logged before the branch, so a tap on the "More" tile is recorded
                // as well as a tap on a real app.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new NoOpDialogClickListener(selectedApp));
                if (selectedApp.getAppId().contentEquals("More")) {
                    // This works on a copy, so removing the entry at index 5 leaves the caller's
                    // list unchanged; a list of five or fewer apps throws
                    // IndexOutOfBoundsException here.
                    ArrayList<CFUPIApp> upiAppDefinitions = new ArrayList<>(upiApps);
                    upiAppDefinitions.remove(5);
                    CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) upiView.listener;
                    Dialog dialog = activity.A;
                    // Any dialog already showing is dismissed before the field is replaced, so at
                    // most one stays on screen.
                    if (dialog != null && dialog.isShowing()) {
                        activity.A.dismiss();
                    }
                    activity.A = new MoreAppsDialog(activity, upiAppDefinitions, upiView.orderDetails, activity.z, new CheckoutCloseListener(activity));
                    // The dialog is shown only while the activity is alive, because showing a
                    // dialog on a finishing or destroyed activity fails.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.A.show();
                    }
                } else {
                    final PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.UPI_INTENT);
                    paymentInitiationData.setId(selectedApp.getAppId());
                    paymentInitiationData.setImageRawData(selectedApp.getBase64Icon());
                    paymentInitiationData.setName(selectedApp.getDisplayName());
                    // The save flag comes from the view's enabled field, which UpiSaveListener
                    // sets from the UPI save checkbox.
                    paymentInitiationData.setSaveMethod(upiView.enabled);
                    ((CashfreeNativeCheckoutActivity) upiView.listener).b.s(paymentInitiationData);
                }
                break;
            default:
                new in.dalvotec.www.dalvotec.PaymentPages.WalletActionClickListener(owner, value, extra, kind).onClick(v);
        }


    }
}
