/*
 * Click handler that, depending on mode, either forwards to the wallet listener or starts an EMI
 * card payment. Modes 0 and 1 pass host and both values unchanged to a new
 * WalletPaymentClickListener. Any other mode treats host as the EmiOptionAdapter, firstValue as
 * the card view holder and secondValue as the chosen Scheme. It reads the card form, builds a
 * Cashfree EMI card payment on the checkout presenter's session and hands it to the checkout
 * activity. The fields are typed Object, so the caller must pass the types that fit the mode or
 * the casts throw ClassCastException.
 */
package app.payment;

import com.google.gson.JsonParseException;

import com.google.gson.JsonObject;

import android.app.ProgressDialog;
import android.view.View;

import app.checkout.payment.EmiPaymentView;
import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import com.cashfree.pg.core.api.emicard.CFEMICard;
import com.cashfree.pg.core.api.emicard.CFEMICardPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.Scheme;
import com.cashfree.pg.core.hidden.utils.CardUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import emi.ui.EmiDetailsBinder;
import emi.ui.EmiOptionAdapter;

import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.R;

import java.util.HashMap;
import java.util.UUID;

import payment.CheckoutPresenter;
import payment.PaymentAnalyticsListener;

public final class EmiPaymentClickListener implements View.OnClickListener {
    /**
     * 0 and 1 delegate to the wallet listener; any other value runs the EMI path.
     */
    public final int mode;
    public final Object host;
    public final Object firstValue;
    public final Object secondValue;

    public EmiPaymentClickListener(Object host, Object firstValue, Object secondValue, int mode) {
        this.mode = mode;
        this.host = host;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
            case 1:
                new in.dalvotec.www.dalvotec.PaymentPages.WalletPaymentClickListener(host, firstValue, secondValue, mode).onClick(view);
                break;
            default:
                EmiOptionAdapter adapter = (EmiOptionAdapter) host;
                EmiOptionAdapter.EmiCardViewHolder holder = (EmiOptionAdapter.EmiCardViewHolder) firstValue;
                Scheme scheme = (Scheme) secondValue;

                EmiPaymentView.EmiListener.EmiCallback emiCallback = adapter.selectionCallback;
                // The tenure in months comes from the chosen scheme and is sent as the EMI tenure.
                int months = scheme.getMonths();

                // The expiry is split on "/", so "1/2" gives month "1" and year "2". Text with no
                // slash yields a single element, and split[1] then throws
                // ArrayIndexOutOfBoundsException.
                String[] split = holder.cardDateInput.getText().toString().split("/");
                String month = split[0];
                String year = split[1];
                String cardNumber = CardUtil.getCardNumberSanitised(holder.cardNumberInput.getText().toString());
                String nameOnCard = holder.cardHolderInput.getText().toString();
                String cvv = holder.cardCvvInput.getText().toString();
                // The bank name is the nick of the adapter's EMI option, not anything the user
                // typed.
                String bankName = adapter.emiOption.getNick();

                // EmiOption2 holds the same values as the card and is used only to build the
                // analytics listener for both events.
                EmiPaymentView.EmiOption2 emiOption2 = new EmiPaymentView.EmiOption2(nameOnCard, cardNumber, month, year, cvv, bankName, months);

                // The adapter's selection callback must be an EmiDetailsBinder whose owner is a
                // CashfreeNativeCheckoutActivity, or this cast throws.
                CashfreeNativeCheckoutActivity checkoutActivity = (CashfreeNativeCheckoutActivity) ((EmiDetailsBinder) emiCallback).owner;
                checkoutActivity.A();
                CheckoutPresenter checkoutPresenter = checkoutActivity.b;
                PaymentAnalyticsListener paymentAnalyticsListener = new PaymentAnalyticsListener(emiOption2);
                // The pay event is logged before the card is built, so it is recorded even when
                // the builders reject the input. The started event is logged only after both
                // builders succeed.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, paymentAnalyticsListener);

                try {
                    CFEMICard cfemiCard = new CFEMICard.CFEMICardBuilder()
                            .setCardHolderName(nameOnCard)
                            .setCardNumber(cardNumber)
                            .setCardExpiryMonth(month)
                            .setCardExpiryYear(year)
                            .setCVV(cvv)
                            .setBankName(bankName)
                            .setEMITenure(months)
                            .build();
                    CFEMICardPayment cfPayment = new CFEMICardPayment.CFEMICardPaymentBuilder()
                            .setSession(checkoutPresenter.session)
                            .setCard(cfemiCard).build();
                    AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, paymentAnalyticsListener);
                    ((CashfreeNativeCheckoutActivity) checkoutPresenter.activity).D(cfPayment, new PaymentInitiationData(PaymentMode.EMI_CARD));
                }
                catch (CFInvalidArgumentException e) {
                    // If a builder rejects an argument, only the stack trace is printed. No
                    // payment starts and nothing is shown to the user.
                    e.printStackTrace();
                }
                break;
        }
    }
}
