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
import in.dalvotec.www.dalvotec.Cart.DismissDialogTask;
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

/**
 * One click listener shared by several screens. The action code fixed at construction decides both
 * how target is cast and which branch runs, so the pair must always match.
 */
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
        // Codes 0 to 8 have their own branch. Any other value falls to the default branch, which
        // casts target to WaterSubscriptionPayment.
        switch (action) {
            case 0:
                NetBankingDialog dialog = (NetBankingDialog) target;
                dialog.getClass();
                // The clicked view's tag must be a NetBankingView.OptionTag. A view with no tag
                // gives null here, and the field reads below throw.
                NetBankingView.OptionTag optionTag = (NetBankingView.OptionTag) view.getTag();
                PaymentInitiationData data = new PaymentInitiationData(PaymentMode.NET_BANKING);
                data.setName(optionTag.displayName);
                data.setCode(optionTag.code);
                data.setImageURL(optionTag.logoUrl);
                ((CashfreeNativeCheckoutActivity) dialog.listener).b.q(data);
                // The dialog is dismissed only after the chosen bank has been passed on.
                dialog.dismiss();
                return;
            case 1:
                QrPaymentDialog dialog2 = (QrPaymentDialog) target;
                // The listener hears of the cancel before the dialog is dismissed.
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
                // A copy is sorted, so the view's own option list keeps its order.
                ArrayList arrayList = new ArrayList(netBankingView.options);
                Collections.sort(arrayList, new SortComparator(0));
                NetBankingView.NetBankingCallback netBankingCallback = netBankingView.callback;
                OrderDetails orderDetails = netBankingView.orderDetails;
                CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = (CashfreeNativeCheckoutActivity) netBankingCallback;
                Dialog dialog3 = cashfreeNativeCheckoutActivity.B;
                // Any bank dialog already showing is closed first, then the field is replaced, so
                // at most one is on screen.
                if (dialog3 != null && dialog3.isShowing()) {
                    cashfreeNativeCheckoutActivity.B.dismiss();
                }
                cashfreeNativeCheckoutActivity.B = new NetBankingDialog(cashfreeNativeCheckoutActivity, arrayList, orderDetails, cashfreeNativeCheckoutActivity.z, cashfreeNativeCheckoutActivity);
                // Showing a dialog on a finishing or destroyed activity can throw a window error.
                // The dialog is always built, but it is shown only while the activity is alive.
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
                // With no edit text bound, nothing is cleared and the icon state is not refreshed.
                EditText editText = clearHandler.editText;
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
                    // The cursor position is read before the transformation is swapped, and it is
                    // restored only when one exists. getSelectionEnd gives -1 when there is none.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = toggleHandler.textField;
                    // A field that masks its text becomes plain (null method). Any other state
                    // gets the password mask.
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
                Cart cart = (Cart) target;
                // Sum of all five item counts. For example, 2 + 3 + 0 + 4 + 1 = 10 just meets the
                // minimum of 10 below.
                cart.quantityCounter = cart.ml250Quantity + cart.ml500Quantity + cart.litre1Quantity + cart.normalJarQuantity + cart.coolJarQuantity;
                // The order is refused for fewer than 10 items only when all three tests here
                // fail. Otherwise the checks below run.
                if (!android.support.v4.media.a_2.q(cart.brandText, "Clear Spring") || !cart.orderType.equals("Occasional Order") || cart.quantityCounter >= 10) {
                    // A placeholder or empty delivery date stops the order before the pay button
                    // is disabled.
                    if (android.support.v4.media.a_2.q(cart.deliveryDateText, "Select Delivery Date") || android.support.v4.media.a_2.q(cart.deliveryDateText, "")) {
                        Toast.makeText(cart, "Please choose a delivery date", 0).show();
                        return;
                    }
                    // From here on, every path leaves the pay button disabled, so repeat taps
                    // cannot reach this code again.
                    cart.payButton.setEnabled(false);
                    Calendar calendar = Calendar.getInstance();
                    // Field 7 is Calendar.DAY_OF_WEEK. Value 1 is Calendar.SUNDAY, which shows the
                    // Sunday dialog instead of placing the order.
                    int dayOfWeek = calendar.get(7);
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    Date date = new Date();
                    // Only hours and minutes are parsed, so both sides of the comparison fall on
                    // the same date.
                    DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    String format = simpleDateFormat.format(date);
                    cart.deliveryDateText.getText().toString();
                    if (dayOfWeek == 1) {
                        AlertDialog create = new AlertDialog.Builder(cart, R.style.MyAlertDialogStyle).create();
                        View inflate = LayoutInflater.from(cart).inflate(R.layout.custom_dialog_sunday, null);
                        create.setButton("PROCEED", new Cart.ConfirmOrderListener(cart));
                        create.setButton2("CLOSE", new Cart.CancelPaymentListener(cart));
                        create.setView(inflate);
                        create.show();
                        create.setCancelable(false);
                        create.setCanceledOnTouchOutside(false);
                        return;
                    }
                    try {
                        // The test is strictly after 13:00. An order at exactly 13:00 still goes
                        // through, while 13:01 shows the time-over dialog.
                        if (simpleDateFormat.parse(format).after(simpleDateFormat.parse("13:00"))) {
                            AlertDialog create2 = new AlertDialog.Builder(cart, R.style.MyAlertDialogStyle).create();
                            View inflate2 = LayoutInflater.from(cart).inflate(R.layout.custom_dialog_time_over_regular, null);
                            create2.setButton("PROCEED", new Cart.ConfirmOrderRetryListener(cart));
                            create2.setButton2("CLOSE", new Cart.RetryPaymentListener(cart));
                            create2.setView(inflate2);
                            create2.show();
                            create2.setCancelable(false);
                            create2.setCanceledOnTouchOutside(false);
                            return;
                        } else {
                            ProgressDialog progressDialog = new ProgressDialog(cart, R.style.MyAlertDialogStyle);
                            progressDialog.setMessage("Loading...Please wait");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            String charSequence = cart.ml250QuantityText.getText().toString();
                            String charSequence2 = cart.ml500QuantityText.getText().toString();
                            String charSequence3 = cart.litre1QuantityText.getText().toString();
                            String charSequence4 = cart.normalJarQuantityText.getText().toString();
                            String charSequence5 = cart.coolJarQuantityText.getText().toString();
                            String charSequence6 = cart.grandTotalText.getText().toString();
                            String charSequence7 = cart.deliveryDateText.getText().toString();
                            // The cart is stored from the text shown on screen, before any submit
                            // call.
                            SharedPreferences.Editor edit = cart.getSharedPreferences("cart_data2", 0).edit();
                            edit.putString("ml250", charSequence);
                            edit.putString("ml500", charSequence2);
                            edit.putString("litre1", charSequence3);
                            edit.putString("normaljar", charSequence4);
                            edit.putString("cool_jar", charSequence5);
                            edit.putString("normaljarreturn", cart.normalJarReturn);
                            edit.putString("cool_jarreturn", cart.coolJarReturn);
                            edit.putString("dispenser", cart.dispenserQty);
                            edit.putString("order_type", cart.orderType);
                            edit.putString("total", charSequence6);
                            edit.putString("delivery_date", charSequence7);
                            edit.putString("order_number", cart.orderNumber);
                            // commit writes synchronously, so the stored cart exists before the
                            // submit calls below.
                            edit.commit();
                            // The two order-type checks run independently. A type matching neither
                            // is stored but not submitted.
                            if (cart.orderType.equals("Regular Order")) {
                                String string = cart.getSharedPreferences("userInfoMobNo", 0).getString("mobNo", "");
                                String format2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
                                String string2 = cart.getSharedPreferences("userInfoMobNo", 0).getString("name", "");
                                SharedPreferences sharedPreferences = cart.getSharedPreferences("order_data", 0);
                                String string3 = sharedPreferences.getString("brand_name", "");
                                String string4 = sharedPreferences.getString("show_brand_name", "");
                                // A grand total shown as exactly "0" is submitted without payment.
                                // Any other text, including "0.00", takes the payment path.
                                if (cart.grandTotalText.getText().toString().equals("0")) {
                                    cart.submitRegularOrder(cart.orderNumber, string2, string, format2, cart.address, cart.normalJarQty, cart.zipcode, charSequence7, cart.latitude, cart.longitude, string3, cart.normalJarReturn, cart.coolJarQty, cart.coolJarReturn, cart.dispenserQty, charSequence6, cart.normalJarRupee.getText().toString(), cart.coolJarTotalPrice, cart.dispenserPrice, cart.normalJarSecurity, cart.coolJarSecurity, cart.deliveryChargesText.getText().toString(), string4);
                                } else {
                                    cart.submitRegularOrderWithPayment(cart.orderNumber, string2, string, format2, cart.address, cart.normalJarQty, cart.zipcode, charSequence7, cart.latitude, cart.longitude, string3, cart.normalJarReturn, cart.coolJarQty, cart.coolJarReturn, cart.dispenserQty, charSequence6, cart.normalJarRupee.getText().toString(), cart.coolJarTotalPrice, cart.dispenserPrice, cart.normalJarSecurity, cart.coolJarSecurity, cart.deliveryChargesText.getText().toString(), string4, cart.codOption);
                                }
                            }
                            if (cart.orderType.equals("Occasional Order")) {
                                String string5 = cart.getSharedPreferences("userInfoMobNo", 0).getString("mobNo", "");
                                String format3 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
                                String string6 = cart.getSharedPreferences("userInfoMobNo", 0).getString("name", "");
                                SharedPreferences sharedPreferences2 = cart.getSharedPreferences("order_data", 0);
                                String string7 = sharedPreferences2.getString("brand_name", "");
                                String string8 = sharedPreferences2.getString("show_brand_name", "");
                                cart.submitOccasionalOrder(cart.orderNumber, string6, string5, format3, cart.address, cart.zipcode, charSequence7, cart.latitude, cart.longitude, string7, cart.ml250Qty, cart.ml500Qty, cart.litre1Qty, cart.normalJarQty, cart.coolJarQty, charSequence6, string8, cart.codOption);
                            }
                            // The progress dialog stays up for 2000 ms whether or not submission
                            // has finished.
                            new Handler().postDelayed(new DismissDialogTask(progressDialog), 2000);
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    Toast.makeText(cart, "Order quantity must not be less than 10", 0).show();
                    return;
                }
            default:
                WaterSubscriptionPayment waterSubscriptionPayment = (WaterSubscriptionPayment) target;
                int subscriptionMode = WaterSubscriptionPayment.DEFAULT_MODE;
                // Hides the net banking panel with an animation, then re-enables every other
                // payment option.
                Animation loadAnimation = AnimationUtils.loadAnimation(waterSubscriptionPayment.getApplicationContext(), R.anim.top_to_buttom);
                waterSubscriptionPayment.netbankingLayout.setAnimation(loadAnimation);
                // 8 is View.GONE.
                waterSubscriptionPayment.netbankingLayout.setVisibility(8);
                waterSubscriptionPayment.cardOptionLayout.setEnabled(true);
                waterSubscriptionPayment.amazonPayLayout.setEnabled(true);
                waterSubscriptionPayment.mobikwikLayout.setEnabled(true);
                waterSubscriptionPayment.freeChargeLayout.setEnabled(true);
                waterSubscriptionPayment.airtelMoneyLayout.setEnabled(true);
                waterSubscriptionPayment.walletLayout.setEnabled(true);
                waterSubscriptionPayment.upiLayout.setEnabled(true);
                waterSubscriptionPayment.jioMoneyLayout.setEnabled(true);
                return;
        }
    }
}
