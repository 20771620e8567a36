/*
 * Fetches a drop-checkout session's checkout config and static config, and works out which payment
 * modes to offer. loadPaymentConfig starts the static request with a StaticConfigListener and the
 * main request with an inline listener, back to back, and nothing here orders their replies. The
 * inline listener intersects the modes the merchant enabled on the checkout instance with those
 * the backend enables and sanitizes the net banking and pay later entries. It then drops modes
 * with nothing to show and passes the rest to ConfigCallback. Failures of either request are
 * logged as analytics events before they reach their callback.
 */
package app.checkout2;

import com.cashfree.pg.core.api.card.vault.SavedCardsResponse;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.IConfigResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.repo.ConfigRepo;
import com.cashfree.pg.core.hidden.repo.ReconRepo;
import com.cashfree.pg.core.hidden.repo.StaticConfigRepo;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import app.bank.BankNameMap;
import app.checkout.payment.SortComparator;
import app.di.ServiceLocator;
import app.net.http.NetworkChecks;

public final class PaymentConfigLoader {
    public interface CheckoutMarker {}
    public final ConfigRepo configRepo;
    public final StaticConfigRepo staticConfigRepo;
    public final ReconRepo reconRepo;
    /**
     * Delegates to the payment service held by ServiceLocator; the config listener reads the same
     * instance directly.
     */
    public static CFDropCheckoutPayment getCheckoutInstance() { return ServiceLocator.paymentService.getCheckoutInstance(); }
    /**
     * onConfigReady receives the raw config together with the final allowed modes, in the
     * merchant's order.
     */
    public interface ConfigCallback {
        void onConfigReady(ConfigResponse config, ArrayList<CFPaymentModes> modes);
        void onFailure(CFErrorResponse error);
    }
    public interface StaticConfigCallback {
        void onSuccess(StaticConfigResponse response);
        void onFailure(CFErrorResponse error);
    }
    public interface SavedCardsCallback {
        void onError(CFErrorResponse error);
        void onSavedCards(SavedCardsResponse response);
    }

    /**
     * All three repositories share the given executor and network checks.
     */
    public PaymentConfigLoader(ExecutorService executorService, NetworkChecks networkChecks) {
        this.configRepo = new ConfigRepo(executorService, networkChecks);
        this.reconRepo = new ReconRepo(executorService, networkChecks);
        this.staticConfigRepo = new StaticConfigRepo(executorService, networkChecks);
    }

    /**
     * Each call starts two independent requests, and each reports to its own callback. A caller
     * that needs both results must wait for both callbacks.
     */
    public final void loadPaymentConfig(CFDropCheckoutPayment payment,
                               final ConfigCallback configCallback,
                               final StaticConfigCallback staticConfigCallback) {
        final IConfigResponseListener listener = new IConfigResponseListener() {
            @Override
            public void onSuccess(ConfigResponse config) {
                // With no backend modes the listener calls its own onFailure, so the analytics
                // event is logged and onConfigReady is never called.
                if (config.getPaymentSettings().getEnabledModes().getPaymentModes().size() == 0) {
                    onFailure(CFUtil.getResponseFromError(CFUtil.getFailedResponse("no payment_modes are enabled.")));
                    return;
                }
                Collection<CFPaymentComponent.CFPaymentModes> intentPaymentModes = ServiceLocator.paymentService.getCheckoutInstance().getCfuiPaymentModes().getEnabledPaymentModes();
                ArrayList<CFPaymentModes> paymentModes = new ArrayList<>();
                // LinkedHashSet keeps the merchant's order and drops repeats, for example [UPI,
                // CARD, UPI] becomes [UPI, CARD].
                Set<CFPaymentModes> loadedPaymentModes = new LinkedHashSet<>();
                for (CFPaymentComponent.CFPaymentModes cfPaymentMode : intentPaymentModes) {
                    // Component modes with no case here are skipped.
                    switch (cfPaymentMode) {
                        case CARD:
                            loadedPaymentModes.add(CFPaymentModes.CARD);
                            continue;
                        case UPI:
                            loadedPaymentModes.add(CFPaymentModes.UPI);
                            continue;
                        case NB:
                            loadedPaymentModes.add(CFPaymentModes.NB);
                            continue;
                        case WALLET:
                            loadedPaymentModes.add(CFPaymentModes.WALLET);
                            continue;
                        case EMI:
                            loadedPaymentModes.add(CFPaymentModes.EMI);
                            continue;
                        case PAY_LATER:
                            loadedPaymentModes.add(CFPaymentModes.PAY_LATER);
                            continue;
                        case PAYPAL:
                            loadedPaymentModes.add(CFPaymentModes.PAYPAL);
                            continue;
                    }
                }
                Collection<CFPaymentModes> enableForBackendModes = config.getPaymentSettings().getEnabledModes().getPaymentModes();
                Collection<?> cfuiPaymentModesEnabled = config.getPaymentSettings().getEnabledModes().enabledModesToCFUIPaymentModes();

                // Intersecting with the LinkedHashSet keeps the merchant's order: merchant
                // [WALLET, CARD, UPI] with backend modes {CARD, UPI} leaves [CARD, UPI].
                enableForBackendModes.retainAll(cfuiPaymentModesEnabled);
                loadedPaymentModes.retainAll(enableForBackendModes);

                // Sanitizing runs first so that the emptiness checks below see the lists after
                // inactive banks and the excluded pay later nick have been removed.
                filterAndSanitizePayments(config, loadedPaymentModes);

                // A mode with an empty option list is dropped, so the screen never offers a mode
                // with nothing to pick.
                if (loadedPaymentModes.contains(CFPaymentModes.NB)
                        && config.getPaymentSettings().getPaymentModes().getNetBanking().isEmpty()) {
                    loadedPaymentModes.remove(CFPaymentModes.NB);
                }
                if (loadedPaymentModes.contains(CFPaymentModes.WALLET)
                        && config.getPaymentSettings().getPaymentModes().getWallet().isEmpty()) {
                    loadedPaymentModes.remove(CFPaymentModes.WALLET);
                }
                if (loadedPaymentModes.contains(CFPaymentModes.PAY_LATER)
                        && config.getPaymentSettings().getPaymentModes().getPayLater().isEmpty()) {
                    loadedPaymentModes.remove(CFPaymentModes.PAY_LATER);
                }

                // UPI depends on the UPI option's active flag rather than a list; remove does
                // nothing when UPI was already absent.
                if(!config.getPaymentSettings().getPaymentModes().getUpiOption().isActive()){
                    loadedPaymentModes.remove(CFPaymentModes.UPI);
                }

                paymentModes.addAll(loadedPaymentModes);
                configCallback.onConfigReady(config, paymentModes);
            }

            @Override
            public void onFailure(CFErrorResponse errorResponse) {
                // The analytics map holds the error code and message, or nothing for a null error,
                // and the error is then forwarded unchanged.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_initiation_error, new ConfigErrorParams(errorResponse));
                configCallback.onFailure(errorResponse);
            }
        };

        // The static config request is issued before the main config request, but the two replies
        // can arrive in either order.
        final StaticConfigListener staticConfigListener = new StaticConfigListener(staticConfigCallback);
        staticConfigRepo.getStaticConfigData(payment.getCfSession(), staticConfigListener);
        configRepo.getConfigData(payment.getCfSession(), listener);
    }

    /**
     * Rewrites the net banking and pay later lists from config, each only when its mode survived
     * the intersection, and stores the result back into the list obtained from config.
     */
    private static void filterAndSanitizePayments(ConfigResponse config, Set<CFPaymentModes> loadedPaymentModes) {
        List<PaymentOption> netBanking = config.getPaymentSettings().getPaymentModes().getNetBanking();
        List<PaymentOption> payLater = config.getPaymentSettings().getPaymentModes().getPayLater();

        if(isModeEnabled(loadedPaymentModes, CFPaymentModes.NB)){
            // Removals go to a copy, so the loop over the original list is never changed during
            // iteration, which would otherwise throw ConcurrentModificationException.
            List<PaymentOption> netBankingSanitized = new ArrayList<>(netBanking);

            HashMap<String, String> bankNameMap = BankNameMap.names;
            List<PaymentOption>  nonOtherBankOption = new ArrayList<>();

            for(PaymentOption paymentOption : netBanking){
                // Inactive banks are removed from the result entirely.
                if( !paymentOption.isActive() ){
                    netBankingSanitized.remove(paymentOption);
                    continue;
                }
                // Banks whose nick is in BankNameMap take the mapped name and move to a front
                // group that keeps config order.
                if(bankNameMap.containsKey(paymentOption.getNick())){
                    String bankName = bankNameMap.get(paymentOption.getNick());
                    paymentOption.setSanitizedName(bankName);
                    nonOtherBankOption.add(paymentOption);
                    netBankingSanitized.remove(paymentOption);
                }else{
                    // A trailing word "bank" (any case) is dropped from other banks' names:
                    // "Sample City Bank" becomes "Sample City", while "Bank" alone or "Bank of
                    // Sample" stays unchanged.
                    String[] strArray = paymentOption.getDisplay().split(" ");
                    String finalDisplay = "";
                    if( strArray.length==1 || !strArray[strArray.length-1].equalsIgnoreCase("bank")){
                        finalDisplay = paymentOption.getDisplay();
                    } else {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < strArray.length-1; i++) {
                            if (i != 0) {
                                builder.append(" ");
                            }
                            builder.append(strArray[i]);
                        }
                        finalDisplay = builder.toString();
                    }
                    paymentOption.setSanitizedName(finalDisplay);
                }
            }
            // Only the unmapped banks are sorted, so the final list is the mapped banks in config
            // order followed by the rest in comparator order.
            Collections.sort(netBankingSanitized, new SortComparator(1));
            nonOtherBankOption.addAll(netBankingSanitized);

            netBanking.clear();
            netBanking.addAll(nonOtherBankOption);
        }

        if(isModeEnabled(loadedPaymentModes, CFPaymentModes.PAY_LATER)){
            List<PaymentOption> payLaterSanitized = new ArrayList<>(payLater);

            for(PaymentOption paymentOption : payLater){
                // The "epaylater" nick is removed. Other entries are kept whatever their active
                // flag, which NativeCheckoutTask checks later.
                if(paymentOption.getNick().equals("epaylater")){
                    payLaterSanitized.remove(paymentOption);
                }else{
                    String[] strArray = paymentOption.getDisplay().split(" ");
                    String finalDisplay = "";
                    // Trailing words are stripped from names of more than one word. "Foo PayLater"
                    // becomes "Foo" and "Foo Bar Pay Later" becomes "Foo Bar". "Pay Later" (two
                    // words) and "PayLater" (one word) are left unchanged.
                    if( strArray.length<=1 || !strArray[strArray.length-1].equalsIgnoreCase("paylater")){
                        if(strArray.length>2 && strArray[strArray.length-2].equalsIgnoreCase("pay") && strArray[strArray.length-1].equalsIgnoreCase("later")){
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < strArray.length-2; i++) {
                                if (i != 0) {
                                    builder.append(" ");
                                }
                                builder.append(strArray[i]);
                            }
                            finalDisplay = builder.toString();
                        } else {
                            finalDisplay = paymentOption.getDisplay();
                        }
                    } else {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < strArray.length-1; i++) {
                            if (i != 0) {
                                builder.append(" ");
                            }
                            builder.append(strArray[i]);
                        }
                        finalDisplay = builder.toString();
                    }
                    paymentOption.setSanitizedName(finalDisplay);
                }
            }
            payLater.clear();
            payLater.addAll(payLaterSanitized);
        }
    }

    /**
     * Returns false for a null set or mode instead of throwing.
     */
    private static boolean isModeEnabled(Set<CFPaymentModes> paymentModes, CFPaymentModes paymentMode){
        return paymentModes != null && paymentMode != null && paymentModes.contains(paymentMode);
    }

}
