/*
 * Handles the cart's pay button by checking the order and then placing it. It first totals the
 * five size counts and applies a 10-item minimum to a single brand and order-type pair. It then
 * requires a delivery date and disables the pay button. On Sunday, or after 13:00, it only shows a
 * blocking dialog and leaves the next step to that dialog's button listeners. Otherwise it saves
 * the cart to the "cart_data2" preferences, calls the Cart submit method that matches the order
 * type, and closes its progress dialog after a fixed delay.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The cart's pay button (ViewClickDispatcher's action 8): checks the order, then places it.
 */
public final class CartPayClickListener implements View.OnClickListener {
    public final Cart cart;

    public CartPayClickListener(Cart cart) {
        this.cart = cart;
    }

    @Override
    public final void onClick(View view) {
        // The counter is recomputed from the five per-size counts on every click, so the minimum
        // check below sees the current cart rather than a stale total.
        cart.quantityCounter = cart.ml250Quantity + cart.ml500Quantity + cart.litre1Quantity + cart.normalJarQuantity + cart.coolJarQuantity;
        // The minimum binds only when both the brand text equals this one name and the order is
        // Occasional. Any other brand or order type passes whatever its count. For example, that
        // brand's occasional order with 6 + 3 = 9 items reaches the final toast, while 10 items
        // passes.
        if (!cart.brandText.getText().toString().equals("Clear Spring") || !cart.orderType.equals("Occasional Order") || cart.quantityCounter >= 10) {
            // The placeholder label and an empty text both mean that no date has been picked yet.
            if (cart.deliveryDateText.getText().toString().equals("Select Delivery Date") || cart.deliveryDateText.getText().toString().equals("")) {
                Toast.makeText(cart, "Please choose a delivery date", Toast.LENGTH_SHORT).show();
                return;
            }
            // The button is disabled before any branch below, including the dialogs and the parse
            // failure, and nothing in this method enables it again.
            cart.payButton.setEnabled(false);
            Calendar calendar = Calendar.getInstance();
            int dayOfWeek = calendar.get(7);
            new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Date date = new Date();
            DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String format = simpleDateFormat.format(date);
            cart.deliveryDateText.getText().toString();
            // Calendar.DAY_OF_WEEK counts from Calendar.SUNDAY = 1, so this branch runs on
            // Sundays. Proceeding or closing is then left to the two listeners built around the
            // cart.
            if (dayOfWeek == 1) {
                AlertDialog create = new AlertDialog.Builder(cart, R.style.MyAlertDialogStyle).create();
                View inflate = LayoutInflater.from(cart).inflate(R.layout.custom_dialog_sunday, null);
                create.setButton("PROCEED", new ConfirmOrderListener(cart));
                create.setButton2("CLOSE", new CancelPaymentListener(cart));
                create.setView(inflate);
                create.show();
                create.setCancelable(false);
                create.setCanceledOnTouchOutside(false);
                return;
            }
            try {
                // Both sides are parsed with the same "HH:mm" pattern, so only the time of day is
                // compared and the seconds are dropped. At 13:00:45 the text is "13:00", which is
                // not after 13:00, so the order goes through; at 13:01 the time-over dialog
                // appears instead.
                if (simpleDateFormat.parse(format).after(simpleDateFormat.parse("13:00"))) {
                    AlertDialog create2 = new AlertDialog.Builder(cart, R.style.MyAlertDialogStyle).create();
                    View inflate2 = LayoutInflater.from(cart).inflate(R.layout.custom_dialog_time_over_regular, null);
                    create2.setButton("PROCEED", new ConfirmOrderRetryListener(cart));
                    create2.setButton2("CLOSE", new RetryPaymentListener(cart));
                    create2.setView(inflate2);
                    create2.show();
                    create2.setCancelable(false);
                    create2.setCanceledOnTouchOutside(false);
                    return;
                } else {
                    // The dialog cannot be dismissed by the user. Only the delayed task posted at
                    // the end of this branch closes it.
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
                    // Stores the shown quantity texts, the returns, the dispenser count, the order
                    // type, the total, the date and the order number. commit() writes
                    // synchronously, so these values are saved before either submit call starts.
                    SharedPreferences.Editor edit = cart.getSharedPreferences("cart_data2", Context.MODE_PRIVATE).edit();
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
                    edit.commit();
                    // Regular orders split on the grand total text. Exactly "0" goes to
                    // submitRegularOrder; any other text goes to submitRegularOrderWithPayment,
                    // which also receives codOption.
                    if (cart.orderType.equals("Regular Order")) {
                        String string = cart.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                        // The placement timestamp is taken at click time in day/month/year order,
                        // separately from the chosen delivery date.
                        String format2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
                        String string2 = cart.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");
                        SharedPreferences sharedPreferences = cart.getSharedPreferences("order_data", Context.MODE_PRIVATE);
                        String string3 = sharedPreferences.getString("brand_name", "");
                        String string4 = sharedPreferences.getString("show_brand_name", "");
                        if (cart.grandTotalText.getText().toString().equals("0")) {
                            cart.submitRegularOrder(cart.orderNumber, string2, string, format2, cart.address, cart.normalJarQty, cart.zipcode, charSequence7, cart.latitude, cart.longitude, string3, cart.normalJarReturn, cart.coolJarQty, cart.coolJarReturn, cart.dispenserQty, charSequence6, cart.normalJarRupee.getText().toString(), cart.coolJarTotalPrice, cart.dispenserPrice, cart.normalJarSecurity, cart.coolJarSecurity, cart.deliveryChargesText.getText().toString(), string4);
                        } else {
                            cart.submitRegularOrderWithPayment(cart.orderNumber, string2, string, format2, cart.address, cart.normalJarQty, cart.zipcode, charSequence7, cart.latitude, cart.longitude, string3, cart.normalJarReturn, cart.coolJarQty, cart.coolJarReturn, cart.dispenserQty, charSequence6, cart.normalJarRupee.getText().toString(), cart.coolJarTotalPrice, cart.dispenserPrice, cart.normalJarSecurity, cart.coolJarSecurity, cart.deliveryChargesText.getText().toString(), string4, cart.codOption);
                        }
                    }
                    // This is a separate if, not an else. An order type other than Regular or
                    // Occasional submits nothing, although the preferences have already been
                    // saved.
                    if (cart.orderType.equals("Occasional Order")) {
                        String string5 = cart.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                        String format3 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
                        String string6 = cart.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");
                        SharedPreferences sharedPreferences2 = cart.getSharedPreferences("order_data", Context.MODE_PRIVATE);
                        String string7 = sharedPreferences2.getString("brand_name", "");
                        String string8 = sharedPreferences2.getString("show_brand_name", "");
                        cart.submitOccasionalOrder(cart.orderNumber, string6, string5, format3, cart.address, cart.zipcode, charSequence7, cart.latitude, cart.longitude, string7, cart.ml250Qty, cart.ml500Qty, cart.litre1Qty, cart.normalJarQty, cart.coolJarQty, charSequence6, string8, cart.codOption);
                    }
                    // The no-argument Handler is bound to the thread running onClick, the main
                    // thread. The dialog closes after 2000 ms no matter when the submission
                    // finishes.
                    new Handler().postDelayed(new DismissDialogTask(progressDialog), 2000);
                    return;
                }
            } catch (ParseException e) {
                // A parse failure is only logged. No order is placed and the button stays
                // disabled.
                e.printStackTrace();
                return;
            }
        } else {
            Toast.makeText(cart, "Order quantity must not be less than 10", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
