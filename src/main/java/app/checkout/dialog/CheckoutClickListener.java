/*
 * One click handler shared by many checkout views. The constructor stores a target object and an
 * action number, and onClick casts the target to the type that number expects and runs that
 * action. The actions close the exit dialog, start a quick-checkout payment, or delete a saved
 * card. Others toggle the card, pay-later, wallet and UPI-collect sections, open the EMI sheet or
 * the saved-card dialog, hide a UPI notice, forward a Home click, or show a subscription-cart
 * toast. Pairing a target with the wrong number throws ClassCastException.
 */
package app.checkout.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.cashfree.pg.core.api.CFCorePaymentGatewayService;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.card.vault.SavedCardsResponse;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import in.dalvotec.www.dalvotec.Home;
import in.dalvotec.www.dalvotec.WaterSubscription.WaterSubscriptionCart;

import app.checkout.callback.SavedCardDeletedHandler;
import app.checkout.payment.CardPaymentView;
import app.checkout.payment.EmiPaymentView;
import app.checkout.payment.PayLaterView;
import app.checkout.payment.UpiPaymentModeView;
import app.checkout.payment.WalletPaymentModeView;
import app.checkout2.DeleteSavedCardCallback;
import app.checkout2.PaymentConfigLoader;
import payment.CheckoutPresenter;
import app.savedcards.SavedCardAdapter;
import app.savedcards.SavedCardClickHandler;
import app.upi.UpiPaymentView;

public final class CheckoutClickListener implements View.OnClickListener {
    /**
     * The object the action works on; its real type depends on actionId.
     */
    public final Object target;
    /**
     * Selects the branch in onClick. Any value other than 0 to 10 falls through to the
     * subscription-cart toast.
     */
    public final int actionId;

    @Override
    public final void onClick(View view) {
        switch (actionId){
            case 0:
                ((ExitConfirmDialog)target).dismiss();
                break;
            case 1:
               QuickCheckoutDialog quickDialog = (QuickCheckoutDialog)target;
                // The pay button's tag must already hold a PaymentInitiationData; a null tag
                // throws when getPaymentMode is read.
                PaymentInitiationData paymentData = (PaymentInitiationData) quickDialog.payButton.getTag();
                CheckoutPresenter presenter = ((CashfreeNativeCheckoutActivity) quickDialog.listener).b;
                // Both UPI modes go through the same presenter call. Any other mode, such as CARD,
                // starts nothing, but the dialog is still dismissed below.
                switch (paymentData.getPaymentMode()) {
                    case UPI_COLLECT:
                    case UPI_INTENT:
                        presenter.startUpiPayment(paymentData);
                        break;
                    case NET_BANKING:
                        presenter.startNetBankingPayment(paymentData);
                        break;
                    case WALLET:
                        presenter.startWalletPayment(paymentData);
                        break;
                    case PAY_LATER:
                        presenter.startPayLaterPayment(paymentData);
                        break;
                    default:
                        break;
                }
                // Runs after the payment starts, whichever branch was taken.
                quickDialog.dismiss();
                break;
            case 2:
                CouponResponseListener couponListener =
                        (CouponResponseListener)target;
                CashfreeNativeCheckoutActivity checkoutActivity =
                        (CashfreeNativeCheckoutActivity) couponListener.cardListener;
                // The instrument id is used twice: by the handler that reacts to the result, and
                // in the delete request itself.
                String instrumentID = couponListener.savedCard.getInstrumentID();
                SavedCardDeletedHandler deletedHandler = new SavedCardDeletedHandler(checkoutActivity, instrumentID);
                CFPayment payment = PaymentConfigLoader.getPayment();
                DeleteSavedCardCallback deleteCallback = new DeleteSavedCardCallback(deletedHandler);
                // Deletion runs through the gateway service using the current payment's session.
                // The result arrives later through deleteCallback, which wraps the handler.
                CFCorePaymentGatewayService.getInstance().deleteSavedCard(payment.getCfSession(), instrumentID, deleteCallback);
                break;
            case 3:
                CardPaymentView cardPaymentView = (CardPaymentView)target;
                // The selected flag drives the toggle. Collapsing also clears the entered card
                // fields before hiding them, then calls C on the activity. Expanding reports
                // PaymentMode.CARD through E.
                if (cardPaymentView.selected) {
                    cardPaymentView.clearFields();
                    cardPaymentView.body.setVisibility(View.GONE);
                    cardPaymentView.selected = false;
                    cardPaymentView.arrowView.collapse();
                    ((CashfreeNativeCheckoutActivity) cardPaymentView.listener).C();
                } else {
                    cardPaymentView.body.setVisibility(View.VISIBLE);
                    cardPaymentView.selected = true;
                    cardPaymentView.arrowView.expand();
                    ((CashfreeNativeCheckoutActivity) cardPaymentView.listener).E(PaymentMode.CARD);
                }
                break;
            case 4:
                EmiPaymentView emiPaymentView = (EmiPaymentView)target;
                CashfreeNativeCheckoutActivity emiActivity = (CashfreeNativeCheckoutActivity) emiPaymentView.listener;
                // A is called on the activity before a new sheet replaces the reference kept in C.
                emiActivity.A();
                // The sheet is stored in the activity's C field; the sheet's onDismiss sets that
                // field back to null.
                emiActivity.C = new EmiInfoBottomSheet(emiPaymentView.options, emiPaymentView.emiDetails,
                        emiPaymentView.orderDetails, emiActivity.z, emiActivity);
                // Showing a fragment on an activity that is finishing or destroyed can fail in the
                // fragment manager. In that case the sheet is created but not shown.
                if (!emiActivity.isFinishing() && !emiActivity.isDestroyed()) {
                    emiActivity.C.show(emiActivity.getSupportFragmentManager(), "EmiInfoBottomSheetDialog");
                }
                break;
            case 5:
                PayLaterView payLaterView = (PayLaterView) target;
                // Clears any highlighted pay-later option before the section opens or closes.
                payLaterView.highlightSelection(null);
                if (payLaterView.selected) {
                    payLaterView.paymentModeLayout.setVisibility(View.GONE);
                    payLaterView.selected = false;
                    payLaterView.arrowHelper.collapse();
                    ((CashfreeNativeCheckoutActivity) payLaterView.callback).C();
                } else {
                    payLaterView.paymentModeLayout.setVisibility(View.VISIBLE);
                    payLaterView.selected = true;
                    payLaterView.arrowHelper.expand();
                    ((CashfreeNativeCheckoutActivity) payLaterView.callback).E(PaymentMode.PAY_LATER);
                }
                break;
            case 6:
                UpiPaymentModeView upiPaymentModeView = (UpiPaymentModeView)target;
                // The body's own visibility is the toggle state here. There is no selected flag,
                // and the activity is not notified.
                if (upiPaymentModeView.collectBody.getVisibility() == View.VISIBLE) {
                    upiPaymentModeView.collectBody.setVisibility(View.GONE);
                    upiPaymentModeView.collectArrow.collapse();
                } else {
                    // Only the expansion is animated; collapsing hides the body at once.
                    TransitionManager.beginDelayedTransition(upiPaymentModeView.collectCard,
                            new AutoTransition());
                    upiPaymentModeView.collectBody.setVisibility(View.VISIBLE);
                    upiPaymentModeView.collectArrow.expand();
                }
                break;
            case 7:
                WalletPaymentModeView view1 = (WalletPaymentModeView) target;
                // Clears the chosen wallet before toggling, in the same pattern as the pay-later
                // case.
                view1.selectOption(null);
                if (view1.selected) {
                    view1.walletBody.setVisibility(View.GONE);
                    view1.selected = false;
                    view1.walletArrow.collapse();
                    ((CashfreeNativeCheckoutActivity) view1.listener).C();
                } else {
                    view1.walletBody.setVisibility(View.VISIBLE);
                    view1.selected = true;
                    view1.walletArrow.expand();
                    ((CashfreeNativeCheckoutActivity) view1.listener).E(PaymentMode.WALLET);
                }
                break;
            case 8:
                SavedCardAdapter.CardViewHolder holder = (SavedCardAdapter.CardViewHolder)target;
                SavedCardAdapter cardAdapter = holder.outer;
                // The card is looked up by the holder's adapter position at click time, not by a
                // position bound earlier.
                SavedCardsResponse.SavedCards card = cardAdapter.savedCards.get(holder.getAdapterPosition());
                CashfreeNativeCheckoutActivity cardActivity = (CashfreeNativeCheckoutActivity)
                        ((SavedCardClickHandler) cardAdapter.clickListener).savedCardsView.listener;
                Dialog savedCardDialog = cardActivity.G;
                // Any saved-card dialog still showing is dismissed before G is replaced, so at
                // most one stays open.
                if (savedCardDialog != null && savedCardDialog.isShowing()) {
                    cardActivity.G.dismiss();
                }
                (cardActivity.G = new CouponResponseListener(cardActivity, cardActivity.z, card, cardActivity)).show();
                break;
            case 9:
                UpiPaymentView upiPaymentView = (UpiPaymentView)target;
                upiPaymentView.noticeView.setVisibility(View.GONE);
                break;
            case 10:
                Home obj = (Home)target;
                // Home handles the click in a static method that receives the instance and the
                // clicked view.
                Home.onViewClick(obj, view);
                break;
            default:
                WaterSubscriptionCart obj1 = (WaterSubscriptionCart)target;
                // Fails fast with NullPointerException if the cart target is null.
                obj1.getClass();
                Toast.makeText(obj1,"Subscription orders can't be changed once added to cart",Toast.LENGTH_SHORT).show();
        }
    }

    public CheckoutClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
