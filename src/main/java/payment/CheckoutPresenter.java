/*
 * Drives native checkout once the order configuration arrives, and starts each kind of payment.
 * onConfigReady checks the order id and status, then either passes UPI setups to an installed-apps
 * lookup or shows the payment modes directly, possibly starting quick checkout first; separately,
 * it fetches saved cards when card payment is enabled. The start methods build SDK payment objects
 * from PaymentInitiationData and the shared session field, record analytics events, and pass the
 * payment to the activity's D method. Failures go through onFailure to the activity's F method,
 * and release cancels pending config requests and clears session and savedCardsListener.
 */
package payment;

import com.cashfree.pg.core.api.CFCorePaymentGatewayService;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.card.vault.SavedCardsResponse;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.netbanking.CFNetBanking;
import com.cashfree.pg.core.api.netbanking.CFNetBankingPayment;
import com.cashfree.pg.core.api.paylater.CFPayLater;
import com.cashfree.pg.core.api.paylater.CFPayLaterPayment;
import com.cashfree.pg.core.api.qrcode.CFQRCodePayment;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.api.wallet.CFWallet;
import com.cashfree.pg.core.api.wallet.CFWalletPayment;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.core.hidden.utils.OrderStatus;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import b5.PaymentModeSection;
import app.checkout.UpiAppsFetchedListener;
import app.checkout.ShowPaymentModesRunnable;
import app.checkout2.ExecutorHolder;
import app.checkout2.NativeCheckoutTask;
import app.checkout2.PaymentConfigLoader;
import app.checkout2.SavedCardsListener;
import v2.AnalyticsLogger;
import w0.PaymentResponseListener;
import x3.ServiceLocator;
import m3.CheckoutView;

public final class CheckoutPresenter extends PaymentModeSection
        implements PaymentConfigLoader.ConfigCallback,
                PaymentConfigLoader.StaticConfigCallback,
                PaymentConfigLoader.SavedCardsCallback {

    /**
     * Held as the view interface but cast to CashfreeNativeCheckoutActivity wherever it is used,
     * so it must be that activity or the casts throw ClassCastException.
     */
    public final CheckoutView activity;
    /**
     * Config loader whose config and static config requests release cancels; it runs on its own
     * single-thread executor.
     */
    public final PaymentConfigLoader savedCardsManager;
    /**
     * Runs quick checkout tasks on a single thread, so they execute one at a time in submission
     * order.
     */
    public final ExecutorHolder backgroundRunner;
    /**
     * Built with its own executor and the same response listener as the config loader.
     */
    public final PaymentVerificationDAO verificationDao;

    /**
     * Downstream receiver for saved-card results; while it is null, onSavedCards and onError only
     * log.
     */
    public PaymentConfigLoader.SavedCardsCallback savedCardsListener;
    /**
     * Session read by every payment builder in the start methods; it is public, assigned outside
     * these methods and cleared by release.
     */
    public CFSession session;

    /**
     * Walks the checkout instance down to its session's order id and returns NA if any step is
     * null, which makes onConfigReady report an order id mismatch unless the response id is also
     * NA.
     */
    public final String getOrderId2() {
        CFPayment payment =
                PaymentConfigLoader.getCheckoutInstance();
        if (payment != null &&
                payment.getCfSession() != null &&
                payment.getCfSession().getOrderId() != null) {
            return payment.getCfSession().getOrderId();
        }
        return "NA";
    }

    /**
     * Reads the environment from the ServiceLocator payment's session on the caller's thread, then
     * queues the quick checkout work on backgroundRunner and returns at once.
     */
    public final void startQuickCheckout(
            List enabledPaymentModes,
            PaymentModes paymentModes,
            OrderDetails order,
            List disabledPaymentModes,
            CashfreeNativeCheckoutActivity activity) {

        CFSession.Environment env = ServiceLocator.INSTANCE
                .getPayment()
                .getCfSession()
                .getCFEnvironment();

        backgroundRunner.executor.execute(
                new NativeCheckoutTask(
                        backgroundRunner,
                        env,
                        activity,
                        enabledPaymentModes,
                        paymentModes,
                        disabledPaymentModes,
                        order
                )
        );
    }

    /**
     * Validation and UI setup run only for a matching order in a payable status, while the
     * saved-card fetch at the end runs in every case.
     */
    @Override
    public final void onConfigReady(ConfigResponse response,
                              ArrayList enabledModes) {

        // Example: if the response order id is o1 but the checkout instance has no order id,
        // getOrderId2 gives NA, the ids differ, onFailure reports a mismatch and the UI setup is
        // skipped.
        boolean validOrder = true;
        if (!response
                .getOrderDetails()
                .getOrderId()
                .equals(getOrderId2())) {
            onFailure(
                    CFUtil.getResponseFromError(
                            CFUtil.getOrderIDMismatch()
                    )
            );
            validOrder = false;
        }

        // A false result from handleOrderStatus means it has already dealt with a paid or expired
        // order, so nothing more is shown.
        if (validOrder &&
                handleOrderStatus(response.getOrderDetails().getOrderStatus())) {

            CheckoutView newActivity = activity;
            MerchantInfo merchant =
                    response.getMerchantInfo();
            OrderDetails order =
                    response.getOrderDetails();
            PaymentModes modes =
                    response.getPaymentSettings().getPaymentModes();
            EmiDetails emiDetails =
                    response.getEmiDetails();
            boolean savedCardEnabled =
                    response.isSavedCardEnabled();

            CashfreeNativeCheckoutActivity
                    restActivity =
                    (CashfreeNativeCheckoutActivity)
                            newActivity;

            // An empty mode list ends the flow with a failure response sent to F.
            if (enabledModes.isEmpty()) {
                restActivity.F(
                        CFUtil.getResponseFromError(
                                CFUtil.getFailedResponse(
                                        "no payment_modes are available as per configuration."
                                )
                        )
                );
            } else {
                // With UPI enabled, the installed-app lookup is started with every config value
                // the screen needs, and the quick checkout and ShowPaymentModesRunnable steps
                // below are not run here.
                if (enabledModes.contains(
                        CFPaymentModes.UPI)) {
                    CFUPIUtil.getInstalledUPIApps(
                            restActivity,
                            new UpiAppsFetchedListener(
                                    restActivity,
                                    enabledModes,
                                    modes,
                                    order,
                                    merchant,
                                    emiDetails,
                                    savedCardEnabled
                            )
                    );
                } else {
                    // Stays false unless restActivity.I is set; in that case it holds whether the
                    // store records quick checkout as already shown.
                    boolean pageLaunchEvent = false;
                    if (restActivity.I) {
                        // quick checkout is started only if it has not been shown yet
                        String quickCheckoutShown =
                                ServiceLocator.INSTANCE
                                        .store
                                        .getValue("quick_checkout_shown");
                        try {
                            // Boolean.parseBoolean returns false for null or for any text other
                            // than true in any letter case, so a missing key lets quick checkout
                            // start.
                            pageLaunchEvent =
                                    Boolean.parseBoolean(
                                            quickCheckoutShown
                                    );
                        } catch (Exception ex) {
                        }

                        if (!pageLaunchEvent) {
                            // Started through restActivity.b with the same modes and order and an
                            // empty list for the disabled modes.
                            restActivity.b.startQuickCheckout(
                                    enabledModes,
                                    modes,
                                    order,
                                    Collections.emptyList(),
                                    restActivity
                            );
                        }
                    }

                    // The payment mode screen is posted to the UI thread whether or not quick
                    // checkout was started.
                    restActivity.runOnUiThread(
                            new ShowPaymentModesRunnable(
                                    emiDetails,
                                    merchant,
                                    order,
                                    modes,
                                    restActivity,
                                    null,
                                    enabledModes,
                                    savedCardEnabled
                            )
                    );
                }
            }
        }

        // fetch saved cards whenever card payments are available
        if (enabledModes.contains(CFPaymentModes.CARD)) {
            // This presenter is passed into the SavedCardsListener given to the fetch, and the
            // fetch uses the current checkout instance's session.
            if (response.isSavedCardEnabled()) {
                CFPayment payment =
                        PaymentConfigLoader
                                .getCheckoutInstance();
                SavedCardsListener listener =
                        new SavedCardsListener(this);
                CFCorePaymentGatewayService
                        .getInstance()
                        .fetchSavedCards(
                                payment.getCfSession(),
                                listener
                        );
            } else {
                // With saved cards disabled, the downstream listener is dropped, so any later
                // saved-card result is only logged.
                savedCardsListener = null;
            }
        }
    }

    /**
     * Logs the number of saved cards, then forwards the response; the field is read once into a
     * local so the null check and the call see the same listener.
     */
    @Override
    public final void onSavedCards(SavedCardsResponse response) {
        AnalyticsLogger.getInstance()
                .debug("Saved Cards list size",
                        String.valueOf(
                                response.getSavedCards().length));
        PaymentConfigLoader.SavedCardsCallback listener = savedCardsListener;
        if (listener != null) {
            listener.onSavedCards(response);
        }
    }

    @Override
    public final void onError(CFErrorResponse response) {
        // Logs the error message, then forwards it the same way onSavedCards forwards results.
        AnalyticsLogger.getInstance()
                .error("Saved Cards ", response.getMessage());
        PaymentConfigLoader.SavedCardsCallback listener = savedCardsListener;
        if (listener != null) {
            listener.onError(response);
        }
    }

    /**
     * A null error is treated as a lost connection, so both the analytics event and the response
     * sent to F use the internet message. Otherwise the given error's code and message are logged
     * and the error itself is passed to F.
     */
    @Override
    public final void onFailure(CFErrorResponse error) {
        CheckoutView newActivity;
        CFErrorResponse response;
        if (error == null) {
            AnalyticsUtil.addEvent(
                    UserEvents.cfevent_payment_initiation_error,
                    new NoInternetEventParams()
            );
            newActivity = activity;
            response = CFUtil.getResponseFromError(
                    CFUtil.getFailedResponse(
                            "Please check your internet connection and try again."
                    )
            );
        } else {
            AnalyticsUtil.addEvent(
                    UserEvents.cfevent_payment_initiation_error,
                    new ErrorEventParams(error)
            );
            newActivity = activity;
            response = error;
        }

        ((CashfreeNativeCheckoutActivity) newActivity)
                .F(response);
    }

    /**
     * Static config results are not used by this presenter.
     */
    @Override
    public final void onSuccess(
            StaticConfigResponse response) {
        // no-op
    }

    /**
     * Cancels the loader's two pending requests and drops session and savedCardsListener; session
     * stays null until it is assigned again.
     */
    @Override
    public final void release() {
        savedCardsManager.configRequest.cancel();
        savedCardsManager.staticConfigRequest.cancel();
        session = null;
        savedCardsListener = null;
    }

    /**
     * Returns true only when the order can still be paid. PAID posts androidx.activity.b_2 for the
     * activity to the UI thread and EXPIRED reports an expired failure, both returning false; any
     * other status, null included, returns true.
     */
    public final boolean handleOrderStatus(OrderStatus status) {
        if (status == OrderStatus.PAID) {
            ThreadUtil.runOnUIThread(
                    new androidx.activity.b_2(
                            (CashfreeNativeCheckoutActivity) activity, 5));
            return false;
        } else if (status == OrderStatus.EXPIRED) {
            onFailure(
                    CFUtil.getResponseFromError(
                            CFUtil.getExpiredResponse()
                    )
            );
            return false;
        }
        return true;
    }

    /**
     * Each helper gets its own single-thread executor, so config loading, quick checkout tasks and
     * order verification never wait on each other's queue.
     */
    public CheckoutPresenter(
            CheckoutView activity,
            PaymentResponseListener listener) {
        this.activity = activity;
        savedCardsManager =
                new PaymentConfigLoader(
                        Executors.newSingleThreadExecutor(),
                        listener
                );
        backgroundRunner =
                new ExecutorHolder(
                        Executors.newSingleThreadExecutor()
                );
        verificationDao =
                new PaymentVerificationDAO(
                        Executors.newSingleThreadExecutor(),
                        listener
                );
    }

    /**
     * Builds a QR or UPI payment from the initiation data and sends it to the activity's D method.
     * Example: UPI_INTENT with id x gives the params payment_mode UPI, channel INTENT,
     * payment_method x.
     */
    public final void startUpiPayment(
            PaymentInitiationData data) {

        UpiEventParams params =
                new UpiEventParams();
        try {
            CFPayment payment;
            CheckoutView newActivity;
            // The QR branch only builds the payment and sets the channel; it records neither
            // analytics event.
            if (data
                    .getPaymentMode()
                    == PaymentMode.QR_CODE) {
                payment =
                        new CFQRCodePayment.
                                CFQRCodePaymentBuilder()
                                .setSession(session)
                                .build();
                params.put("channel", "QR");
                newActivity = activity;
            } else {
                CFUPI cfupi;
                // Only UPI_COLLECT selects collect mode; every other non-QR mode builds an intent
                // payment with data.getId() as the UPI id.
                if (data
                        .getPaymentMode()
                        == PaymentMode.UPI_COLLECT) {
                    cfupi =
                            new CFUPI.
                                    CFUPIBuilder()
                                    .setMode(
                                            CFUPI
                                                    .Mode
                                                    .COLLECT
                                    )
                                    .setUPIID(
                                            data.getId())
                                    .build();
                    params.put("channel", "COLLECT");
                } else {
                    cfupi =
                            new CFUPI.
                                    CFUPIBuilder()
                                    .setMode(
                                            CFUPI
                                                    .Mode
                                                    .INTENT
                                    )
                                    .setUPIID(
                                            data.getId())
                                    .build();
                    params.put("channel", "INTENT");
                    params.put(
                            "payment_method",
                            data.getId()
                    );
                }

                // The pay event is recorded before the payment is built, so if a builder throws,
                // pay is logged without a started event and D is never called.
                AnalyticsUtil.addEvent(
                        UserEvents.cfevent_payment_pay,
                        params
                );

                payment =
                        new CFUPIPayment.
                                CFUPIPaymentBuilder()
                                .setCfUPI(cfupi)
                                .setSession(session)
                                .build();

                AnalyticsUtil.addEvent(
                        UserEvents
                                .cfevent_payment_started,
                        params
                );

                newActivity = activity;
            }

            ((CashfreeNativeCheckoutActivity) newActivity)
                    .D(payment, data);

        } catch (
                CFInvalidArgumentException e) {
            // A builder rejected its arguments, so the error is logged and no payment starts.
            AnalyticsLogger.getInstance()
                    .error(
                            "createUPIPayment",
                            e.getMessage()
                    );
        }
    }

    /**
     * Records the pay event, builds a net banking payment from the bank code and session, records
     * the started event and passes the payment to D; an invalid argument prints the stack trace
     * and stops before D.
     */
    public final void startNetBankingPayment(
            PaymentInitiationData data) {

        NetBankingEventParams params =
                new NetBankingEventParams(data);
        AnalyticsUtil.addEvent(
                UserEvents.cfevent_payment_pay,
                params
        );

        try {
            CFNetBanking cfNetBanking =
                    new CFNetBanking.
                            CFNetBankingBuilder()
                            .setBankCode(
                                    data.getCode()
                            )
                            .build();

            CFNetBankingPayment payment =
                    new CFNetBankingPayment.
                            CFNetBankingPaymentBuilder()
                            .setCfNetBanking(
                                    cfNetBanking
                            )
                            .setSession(session)
                            .build();

            AnalyticsUtil.addEvent(
                    UserEvents
                            .cfevent_payment_started,
                    params
            );

            ((CashfreeNativeCheckoutActivity) activity)
                    .D(payment, data);
        } catch (
                CFInvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as net banking, using data.getId() as the provider and data.getPhoneNo() as
     * the phone.
     */
    public final void startPayLaterPayment(
            PaymentInitiationData data) {

        PayLaterEventParams params =
                new PayLaterEventParams(data);

        AnalyticsUtil.addEvent(
                UserEvents.cfevent_payment_pay,
                params
        );

        try {
            CFPayLater cfPayLater =
                    new CFPayLater.
                            CFPayLaterBuilder()
                            .setProvider(
                                    data.getId()
                            )
                            .setPhone(
                                    data.getPhoneNo()
                            )
                            .build();

            CFPayLaterPayment payment =
                    new CFPayLaterPayment.
                            CFPayLaterPaymentBuilder()
                            .setCfPayLater(
                                    cfPayLater
                            )
                            .setSession(session)
                            .build();

            AnalyticsUtil.addEvent(
                    UserEvents
                            .cfevent_payment_started,
                    params
            );

            ((CashfreeNativeCheckoutActivity) activity)
                    .D(payment, data);

        } catch (
                CFInvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as pay later, building a wallet payment from the provider id and phone number.
     */
    public final void startWalletPayment(
            PaymentInitiationData data) {

        WalletEventParams params =
                new WalletEventParams(data);

        AnalyticsUtil.addEvent(
                UserEvents.cfevent_payment_pay,
                params
        );

        try {
            CFWallet cfWallet =
                    new CFWallet.
                            CFWalletBuilder()
                            .setProvider(
                                    data.getId()
                            )
                            .setPhone(
                                    data.getPhoneNo()
                            )
                            .build();

            CFWalletPayment payment =
                    new CFWalletPayment.
                            CFWalletPaymentBuilder()
                            .setCfWallet(cfWallet)
                            .setSession(session)
                            .build();

            AnalyticsUtil.addEvent(
                    UserEvents
                            .cfevent_payment_started,
                    params
            );

            ((CashfreeNativeCheckoutActivity) activity)
                    .D(payment, data);

        } catch (
                CFInvalidArgumentException e) {
            e.printStackTrace();
        }
    }
}
