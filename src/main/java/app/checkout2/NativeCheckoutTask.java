/*
 * Builds the list of payment options for the native checkout screen and hands it to the UI thread.
 * run takes the options the payment service resolves for the environment and keeps only those
 * whose mode maps to one of the allowed modes. Pay later, wallet, net banking and UPI intent
 * options also need a matching entry in the config or the UPI app list, which supplies the key,
 * name or icon copied onto the option. The kept options go, in service order and with the order
 * details, to a NotifyDriversTask posted through the activity's runOnUiThread.
 */
package app.checkout2;

import android.app.Activity;

import app.util.DateUtils;
import app.wallet.WalletKeys;
import app.checkout.NotifyDriversTask;
import app.checkout.ResolvedPaymentOptions;
import app.di.ServiceLocator;

import androidx.fragment.app.n_2;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.Iterator;
import java.util.List;

public final class NativeCheckoutTask implements Runnable {
   public final ExecutorHolder executorHolder;
   public final CFSession.Environment environment;
   public final ExecutorHolder.CheckoutActivityListener activity;
   /**
    * Allowed core payment modes, tested with contains for each resolved option; upiApps holds
    * CFUPIApp elements, cast one by one in run.
    */
   public final List modes;
   public final PaymentModes paymentModes;
   public final List upiApps;
   public final OrderDetails orderDetails;

   /**
    * The activity is stored under the listener interface type, and run casts it back to
    * CashfreeNativeCheckoutActivity, which this parameter's type guarantees.
    */
   public NativeCheckoutTask(ExecutorHolder executorHolder, CFSession.Environment environment, CashfreeNativeCheckoutActivity activity, List modes,
                      PaymentModes paymentModes, List upiApps, OrderDetails orderDetails) {
      this.executorHolder = executorHolder;
      this.environment = environment;
      this.activity = activity;
      this.modes = modes;
      this.paymentModes = paymentModes;
      this.upiApps = upiApps;
      this.orderDetails = orderDetails;
   }

   @Override
   public final void run() {
      // The options come from the service and are changed in place: key, displayName and icon are
      // written onto these same objects before they go into the filtered list.
      ResolvedPaymentOptions paymentOptions = ServiceLocator.paymentService.getResolvedOptions(environment);
      ResolvedPaymentOptions filterPaymentOptions = new ResolvedPaymentOptions();
      CFPaymentModes modes2;

      for(ResolvedPaymentOptions.ResolvedPaymentOption option: paymentOptions.options) {
         // Several resolved modes share one core mode. For example, allowed modes [UPI] keep
         // QR_CODE, UPI_INTENT and UPI_COLLECT and drop CARD and EMI_CARD, and EMI_CARD is kept
         // only when CARD is allowed. Any other mode maps to null and is kept only if the allowed
         // list contains null.
         switch (option.mode) {
            case CARD:
            case EMI_CARD:
               modes2 = CFPaymentModes.CARD;
               break;
            case PAY_LATER:
               modes2 = CFPaymentModes.PAY_LATER;
               break;
            case QR_CODE:
            case UPI_INTENT:
            case UPI_COLLECT:
               modes2 = CFPaymentModes.UPI;
               break;
            case WALLET:
               modes2 = CFPaymentModes.WALLET;
               break;
            case NET_BANKING:
               modes2 = CFPaymentModes.NB;
               break;
            default:
               modes2 = null;
         }
         // Reset for each option; it stays null when a lookup below finds nothing, and that drops
         // the option.
         ResolvedPaymentOptions.ResolvedPaymentOption resolvePayOption = null;
         if (!this.modes.contains(modes2)) {
            continue;
         }
         // options of these modes are kept only if a matching active entry exists in the config
         switch(option.mode){
            // The first config entry with the same code wins. If no entry matches or the match is
            // inactive, the break leaves resolvePayOption null.
            case PAY_LATER: {
               Iterator<PaymentOption> paylaterIterator = this.paymentModes.getPayLater().iterator();

               PaymentOption paylater = null;
               while (paylaterIterator.hasNext()) {
                  PaymentOption candidate = paylaterIterator.next();
                  if (candidate.getCode() == option.code) {
                     paylater = candidate;
                     break;
                  }
               }

               if (paylater == null || !paylater.isActive()) {
                  break;
               }

               // The matched entry's nick yields the key and its sanitized name becomes the
               // display name.
               option.key = n_2.a(paylater.getNick());
               option.displayName = paylater.getSanitizedName();
               resolvePayOption = option;
               break;
            }
            case WALLET: {
               Iterator<PaymentOption> walletIterator = this.paymentModes.getWallet().iterator();

               PaymentOption wallet = null;
               while (walletIterator.hasNext()) {
                  PaymentOption candidate = walletIterator.next();
                  if (candidate.getCode() == option.code) {
                     wallet = candidate;
                     break;
                  }
               }

               if (wallet == null || !wallet.isActive()) {
                  break;
               }

               // The wallet key comes from the nick through WalletKeys, and the label uses the
               // plain display name rather than a sanitized one.
               option.key = WalletKeys.fromNick(wallet.getNick());
               option.displayName = wallet.getDisplay();
               resolvePayOption = option;
               break;
            }
            case NET_BANKING: {
               Iterator<PaymentOption> iterator = this.paymentModes.getNetBanking().iterator();

               PaymentOption netBanking = null;
               while (iterator.hasNext()) {
                  PaymentOption candidate = iterator.next();
                  if (candidate.getCode() == option.code) {
                     netBanking = candidate;
                     break;
                  }
               }

               if (netBanking == null || !netBanking.isActive()) {
                  break;
               }

               // The net banking key is built by DateUtils.buildKey from the nick and a fixed
               // string.
               option.key = DateUtils.buildKey(netBanking.getNick(), "32/");
               option.displayName = netBanking.getDisplay();
               resolvePayOption = option;
               break;
            }
            // Kept only if some app in upiApps has the same app id. The first such app's base64
            // icon is copied, and the inner break leaves only the search loop.
            case UPI_INTENT:
               Iterator upiApps = this.upiApps.iterator();

               while(upiApps.hasNext()) {
                  CFUPIApp upiApp = (CFUPIApp)upiApps.next();
                  if (upiApp.getAppId().equals(option.appId)) {
                     option.icon = upiApp.getBase64Icon();
                     resolvePayOption = option;
                     break;
                  }
               }
               break;
            // Card, EMI card, QR code and UPI collect options need no lookup and are kept as
            // resolved.
            default:
               resolvePayOption = option;
               break;
         }

         if (resolvePayOption != null) {
            filterPaymentOptions.options.add(resolvePayOption);
         }
      }
      // update on main thread
      Activity checkoutActivity = (CashfreeNativeCheckoutActivity) this.activity;
      // The filtered options are handed over through runOnUiThread, so this task can run on any
      // thread.
      checkoutActivity.runOnUiThread(new NotifyDriversTask(checkoutActivity, filterPaymentOptions, this.orderDetails, 0));
   }
}
