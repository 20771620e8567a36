/*
 * Starts a UPI intent payment for the app tapped in the picker list, then closes the picker. The
 * click reads the tapped app's id, name and icon and records them as the current payment
 * initiation data. It then builds a UPI payment against the checkout session held by the hosting
 * activity, and posts that payment to the UI thread through an EventDispatcher.
 */
package app.upi.picker;

import android.view.View;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;

import app.analytics.EventDispatcher;
import app.logging.AnalyticsLogger;
import app.upi.payment.PaymentListener;
import app.upi.payment.UpiPaymentView;
import payment.PaymentSessionHolder;

public final class AppClickListener implements View.OnClickListener {
    public final UpiAppAdapter.AppViewHolder holder;
    public final CFUPIApp app;

    public AppClickListener(UpiAppAdapter.AppViewHolder holder, CFUPIApp app) {
        this.holder = holder;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        UpiAppAdapter.AppSelectionListener selectionListener = this.holder.selectionListener;
        String appId = this.app.getAppId();
        String base64Icon = this.app.getBase64Icon();
        String displayName = this.app.getDisplayName();
        // Assumes the holder's selection listener is a PaymentListener; any other implementation
        // throws ClassCastException here.
        UpiPaymentView paymentView = ((PaymentListener) selectionListener).paymentView;

        PaymentInitiationData data = new PaymentInitiationData(PaymentMode.UPI_INTENT);
        data.setName(displayName);
        data.setId(appId);
        data.setImageRawData(base64Icon);

        PaymentSessionHolder sessionHolder = ((CFDropSeamlessActivity) paymentView.callback).b;
        CFPersistence.getInstance().setPaymentInitiationData(data);
        try {
            // The tapped app's id is reused as the UPI ID for intent mode.
            CFUPI cfupi = new CFUPI.CFUPIBuilder().setMode(CFUPI.Mode.INTENT).setUPIID(data.getId()).build();
            CFPayment payment = new CFUPIPayment.CFUPIPaymentBuilder()
                    .setSession(sessionHolder.checkoutPayment.getCfSession())
                    .setCfUPI(cfupi)
                    .build();
            // The framework and flavour are copied from the checkout payment, so the new payment
            // carries the same SDK tags.
            payment.setCfsdkFramework(sessionHolder.checkoutPayment.getCfsdkFramework());
            payment.setCfSDKFlavour(sessionHolder.checkoutPayment.getCfSDKFlavour());
            CFDropSeamlessActivity activity = (CFDropSeamlessActivity) sessionHolder.callback;
            ThreadUtil.runOnUIThread(new EventDispatcher(5, activity, payment));
        } catch (CFInvalidArgumentException exception) {
            AnalyticsLogger.getInstance().log("CFDropSeamlessViewModel", exception.getMessage());
        }

        // Runs whether or not the payment was built, so an invalid argument is logged and the
        // picker still closes.
        paymentView.dismiss();
    }
}
