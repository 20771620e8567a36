/*
 * Second shared click handler. The target and action number are stored, and onClick casts the
 * target to the type that number expects. One action confirms exit. Another starts net banking
 * from the tapped bank's tag. Two select a pay-later or wallet option, enabling pay only for a
 * 10-character phone. The rest call getOrderId2 on a form state, delegate to the subscription
 * net-banking opener, check location providers before moving on, or by default delegate to the
 * subscription pay click.
 */
package app.checkout.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.card.MaterialCardView;

import in.dalvotec.www.dalvotec.DalvoTec;
import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.TurnOnGps;
import in.dalvotec.www.dalvotec.WaterSubscription.WaterSubscriptionCart;

import java.util.UUID;

import app.checkout.payment.NetBankingView;
import app.checkout.payment.PayLaterView;
import app.checkout.payment.WalletPaymentModeView;
import app.checkout.payment.WalletParams;
import app.form.CheckoutFieldState;
import app.json.PaymentException;
import app.json.RequestParams;
import app.network.PaymentVolleyRequest;
import app.network.RequestQueueHolder;
import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;
import app.payment.BankListResponseListener;
import app.payment.ServerErrorListener;

public final class PaymentClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                ExitConfirmDialog exitDialog = (ExitConfirmDialog) target;
                // The callback runs before dismissal, so the exit action happens while the dialog
                // is still attached.
                exitDialog.callback.onExitConfirmed();
                exitDialog.dismiss();
                break;
            case 1:
                NetBankingView netView = (NetBankingView)target;
                netView.getClass();
                // The tapped view's tag must be an OptionTag carrying the bank's code, logo URL
                // and display name.
                NetBankingView.OptionTag tag = (NetBankingView.OptionTag) view.getTag();
                PaymentInitiationData data = new PaymentInitiationData(PaymentMode.NET_BANKING);
                data.setCode(tag.code);
                data.setImageURL(tag.logoUrl);
                data.setName(tag.displayName);
                // The view's saveChecked flag decides whether the method is saved.
                data.setSaveMethod(netView.saveChecked);
                ((CashfreeNativeCheckoutActivity) netView.callback).b.startNetBankingPayment(data);
                break;
            case 2:
                PayLaterView paylaterView = (PayLaterView)target;
                paylaterView.getClass();
                // The tapped option is highlighted first; then its card gets the theme's
                // navigation-bar color as its stroke.
                paylaterView.highlightSelection((PaymentOption) view.getTag());
                MaterialCardView card = (MaterialCardView) view;
                card.setStrokeColor(Color.parseColor(paylaterView.theme.getNavigationBarBackgroundColor()));
                paylaterView.phoneLayout.setErrorEnabled(false);
                // The pay button's tag holds the tapped option for the later pay click.
                paylaterView.payButton.setTag(view.getTag());
                // With no text, the pay button stays disabled.
                if (paylaterView.phoneField.getText() != null) {
                    String phoneNumber = paylaterView.phoneField.getText().toString();
                    // Only the length is checked: "9876543210" enables the button, while 9 or 11
                    // characters disable it, digits or not.
                    paylaterView.payButton.setEnabled(phoneNumber.length() == 10);
                } else {
                    paylaterView.payButton.setEnabled(false);
                }
                break;
            case 3:
                WalletPaymentModeView walletPaymentModeView = (WalletPaymentModeView)target;
                walletPaymentModeView.getClass();
                // The selection analytics event is recorded before the option is highlighted.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new WalletParams(view));
                walletPaymentModeView.selectOption((PaymentOption) view.getTag());
                ((MaterialCardView) view).setStrokeColor(Color.parseColor(walletPaymentModeView.theme.getNavigationBarBackgroundColor()));
                walletPaymentModeView.payButton.setTag(view.getTag());
                if (walletPaymentModeView.phoneInput.getText() != null) {
                    String string = walletPaymentModeView.phoneInput.getText().toString();
                    // The same 10-character rule as pay-later: an empty or 12-character phone
                    // disables pay.
                    walletPaymentModeView.payButton.setEnabled(string.length() == 10);
                } else {
                    walletPaymentModeView.payButton.setEnabled(false);
                }
                break;
            case 4:
                CheckoutFieldState emiListener = (CheckoutFieldState)target;
                // The result of getOrderId2 is discarded; only the call is made.
                emiListener.getOrderId2();
                break;
            case 5:
                new in.dalvotec.www.dalvotec.PaymentPages.NetbankingOpenListener((WaterSubscriptionPayment) target).onClick(view);
                break;
            case 6:
                TurnOnGps turnOnGps = (TurnOnGps)target;
                // The location manager is fetched again on each click, and the GPS result is
                // stored on the target.
                turnOnGps.locationManager = (LocationManager) turnOnGps.getSystemService(Context.LOCATION_SERVICE);
                turnOnGps.gpsEnabled = turnOnGps.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isGPSEnabled = turnOnGps.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // Either provider is enough to move on. For example, GPS off with network on still
                // starts DalvoTec; only both off shows the toast.
                if (turnOnGps.gpsEnabled || isGPSEnabled) {
                    turnOnGps.startActivity(new Intent(turnOnGps, DalvoTec.class));
                } else {
                    Toast.makeText(turnOnGps, "Please turn on GPS for better location and service.", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // Any action number other than 0 to 6 is handled as a subscription pay click on
                // the cart.
                new in.dalvotec.www.dalvotec.WaterSubscription.SubscriptionPayClickListener((WaterSubscriptionCart) target).onClick(view);
        }
    }


    public PaymentClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
