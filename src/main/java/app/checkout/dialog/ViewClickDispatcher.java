/*
 * Routes clicks from many checkout views through one listener class. The action picks a branch,
 * and that branch casts the target to the dialog, view, holder or screen it acts on. Actions 0 to
 * 7 work directly on their target; 8, and any other value, build a fresh per-screen listener and
 * forward the click. If the action and target type don't match, the first click fails with
 * ClassCastException.
 */
package app.checkout.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.checkout.payment.NetBankingView;
import app.checkout.payment.SortComparator;
import app.upi.picker.UpiAppAdapter;
import in.dalvotec.www.dalvotec.Cart;
import in.dalvotec.www.dalvotec.DismissDialogTask;
import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;
import in.dalvotec.www.dalvotec.R;
import textfield.ClearTextIconHandler;
import textfield.PasswordToggleIconHandler;
import upi.UpiPaymentView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public final class ViewClickDispatcher implements View.OnClickListener {
    // Selects which click handler runs for the held target.
    public final int action;
    public final Object target;

    public ViewClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                NetBankingDialog dialog = (NetBankingDialog) target;
                dialog.getClass();
                // Action 0 relies on the tag that PaymentOptionClickListener sets on the pay
                // button; that listener enables the button only once the tag is in place.
                NetBankingView.OptionTag optionTag = (NetBankingView.OptionTag) view.getTag();
                PaymentInitiationData data = new PaymentInitiationData(PaymentMode.NET_BANKING);
                data.setName(optionTag.displayName);
                data.setCode(optionTag.code);
                data.setImageURL(optionTag.logoUrl);
                ((CashfreeNativeCheckoutActivity) dialog.listener).b.q(data);
                dialog.dismiss();
                return;
            case 1:
                QrPaymentDialog dialog2 = (QrPaymentDialog) target;
                dialog2.listener.onPVCancelled();
                dialog2.dismiss();
                return;
            case 2:
                CouponResponseListener couponResponseListener = (CouponResponseListener) target;
                int couponMode = CouponResponseListener.DEFAULT_MODE;
                couponResponseListener.dismiss();
                return;
            case 3:
                NetBankingView netBankingView = (NetBankingView) target;
                netBankingView.getClass();
                // Sorting a copy leaves the view's own option order untouched.
                ArrayList arrayList = new ArrayList(netBankingView.options);
                Collections.sort(arrayList, new SortComparator(0));
                NetBankingView.NetBankingCallback netBankingCallback = netBankingView.callback;
                OrderDetails orderDetails = netBankingView.orderDetails;
                CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = (CashfreeNativeCheckoutActivity) netBankingCallback;
                Dialog dialog3 = cashfreeNativeCheckoutActivity.B;
                // A net banking dialog that is already showing is closed before being replaced, so
                // only one stays open.
                if (dialog3 != null && dialog3.isShowing()) {
                    cashfreeNativeCheckoutActivity.B.dismiss();
                }
                cashfreeNativeCheckoutActivity.B = new NetBankingDialog(cashfreeNativeCheckoutActivity, arrayList, orderDetails, cashfreeNativeCheckoutActivity.z, cashfreeNativeCheckoutActivity);
                // The dialog is shown only while the activity is alive; showing a dialog for a
                // finishing or destroyed activity can fail because its window is gone.
                if (!(cashfreeNativeCheckoutActivity.isFinishing() || cashfreeNativeCheckoutActivity.isDestroyed())) {
                    cashfreeNativeCheckoutActivity.B.show();
                    return;
                }
                return;
            case 4:
                ((UpiAppAdapter.MoreAppsViewHolder) target).moreFlag.onResult(Boolean.TRUE);
                return;
            case 5:
                UpiPaymentView upiPaymentView2 = (UpiPaymentView) target;
                int upiMode = UpiPaymentView.DEFAULT_MODE;
                upiPaymentView2.onBackPressed();
                return;
            case 6:
                ClearTextIconHandler clearHandler = (ClearTextIconHandler) target;
                EditText editText = clearHandler.editText;
                // With no edit text attached, action 6 does nothing, not even the icon refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearHandler.refreshIconState();
                    return;
                }
                return;
            case 7:
                PasswordToggleIconHandler toggleHandler = (PasswordToggleIconHandler) target;
                TextView textView = toggleHandler.textField;
                if (textView != null) {
                    // The cursor position is saved because swapping the transformation method can
                    // move it. getSelectionEnd returns -1 when there is no selection, and then
                    // nothing is restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = toggleHandler.textField;
                    // z is true while the text is masked, so a click reveals it by removing the
                    // method, and otherwise masks it.
                    boolean z = (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod));
                    TextView textView3 = toggleHandler.textField;
                    textView3.setTransformationMethod(z ? null : PasswordTransformationMethod.getInstance());
                    if (selectionEnd >= 0) {
                        toggleHandler.textField.setSelection(selectionEnd);
                    }
                    toggleHandler.refreshIconState();
                    return;
                }
                return;
            case 8:
                // Action 8 forwards to a new cart pay listener on each click; any other action
                // forwards to a netbanking close listener for the water subscription page.
                new in.dalvotec.www.dalvotec.CartPayClickListener((Cart) target).onClick(view);
                return;
            default:
                new in.dalvotec.www.dalvotec.PaymentPages.NetbankingCloseListener((WaterSubscriptionPayment) target).onClick(view);
                return;
        }
    }
}
