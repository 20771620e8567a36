/*
 * Runs the same save-and-submit sequence as ConfirmOrderListener, for another dialog button. It
 * saves the displayed cart to cart_data2 and then chooses a submit method. A regular order with a
 * displayed total of exactly 0 is submitted without payment, any other regular order with payment,
 * and an occasional order through submitOccasionalOrder. Its own progress dialog is closed two
 * seconds later by DismissDialogRetryDelayed.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import java.text.SimpleDateFormat;

import util.DateUtils;

public final class ConfirmOrderRetryListener implements DialogInterface.OnClickListener {
    public final Cart cart;

    public ConfirmOrderRetryListener(Cart cart) {
        this.cart = cart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Blocking spinner that neither back nor outside touches can close; only the delayed
        // runnable below dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(cart, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The snapshot records the quantities shown on screen, including stepper edits.
        String ml250Quantity = cart.ml250QuantityText.getText().toString();
        String ml500Quantity = cart.ml500QuantityText.getText().toString();
        String litre1Quantity = cart.litre1QuantityText.getText().toString();
        String normalJarQuantity = cart.normalJarQuantityText.getText().toString();
        String coolJarQuantity = cart.coolJarQuantityText.getText().toString();
        String totalAmount = cart.grandTotalText.getText().toString();
        String deliveryDate = cart.deliveryDateText.getText().toString();

        SharedPreferences.Editor editor = cart.getSharedPreferences("cart_data2", Context.MODE_PRIVATE).edit();
        editor.putString("ml250", ml250Quantity);
        editor.putString("ml500", ml500Quantity);
        editor.putString("litre1", litre1Quantity);
        editor.putString("normaljar", normalJarQuantity);
        editor.putString("cool_jar", coolJarQuantity);
        // Returns, the dispenser count and the order type are copied from the saved cart strings.
        editor.putString("normaljarreturn", cart.normalJarReturn);
        editor.putString("cool_jarreturn", cart.coolJarReturn);
        editor.putString("dispenser", cart.dispenserQty);
        editor.putString("order_type", cart.orderType);
        editor.putString("total", totalAmount);
        editor.putString("delivery_date", deliveryDate);
        editor.putString("order_number", cart.orderNumber);
        // commit writes synchronously, so cart_data2 is updated before the submit call runs.
        editor.commit();

        // An order type other than the two exact strings submits nothing, yet the snapshot is kept
        // and the dialog is dismissed.
        if (cart.orderType.equals("Regular Order")) {
            SharedPreferences sharedPreferences1 = (cart).getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
            String mobNo = sharedPreferences1.getString("mobNo", "");
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String currentDateTime = DateUtils.formatNow(dateFormat);
            SharedPreferences sharedPreferences3 = (cart).getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
            String name = sharedPreferences3.getString("name", "");
            SharedPreferences sharedPreference_brand = (cart).getSharedPreferences("order_data", Context.MODE_PRIVATE);
            String brand = sharedPreference_brand.getString("brand_name", "");
            String showBrand = sharedPreference_brand.getString("show_brand_name", "");

            // Only the exact text 0 selects the path without payment; any other text, empty
            // included, goes through payment.
            if (cart.grandTotalText.getText().toString().equals("0")) {
                // The jar price argument is the normal jar line total read from its view.
                cart.submitRegularOrder(cart.orderNumber,name,mobNo, currentDateTime, cart.address, cart.normalJarQty, cart.zipcode, deliveryDate, cart.latitude, cart.longitude, brand, cart.normalJarReturn, cart.coolJarQty, cart.coolJarReturn, cart.dispenserQty, totalAmount, cart.normalJarRupee.getText().toString(), cart.coolJarTotalPrice, cart.dispenserPrice, cart.normalJarSecurity, cart.coolJarSecurity, cart.deliveryChargesText.getText().toString(),showBrand);
            } else {
                cart.submitRegularOrderWithPayment(cart.orderNumber,name,mobNo, currentDateTime, cart.address, cart.normalJarQty, cart.zipcode, deliveryDate, cart.latitude, cart.longitude, brand, cart.normalJarReturn, cart.coolJarQty, cart.coolJarReturn, cart.dispenserQty, totalAmount, cart.normalJarRupee.getText().toString(), cart.coolJarTotalPrice, cart.dispenserPrice, cart.normalJarSecurity, cart.coolJarSecurity, cart.deliveryChargesText.getText().toString(),showBrand, cart.codOption);
            }
        }
        if (cart.orderType.equals("Occasional Order")) {
            SharedPreferences sharedPreferences1 = (cart).getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
            String mobNo = sharedPreferences1.getString("mobNo", "");
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String currentDateTime = DateUtils.formatNow(dateFormat);
            SharedPreferences sharedPreferences3 = (cart).getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
            String name = sharedPreferences3.getString("name", "");
            SharedPreferences sharedPreference_brand = (cart).getSharedPreferences("order_data", Context.MODE_PRIVATE);
            String brand = sharedPreference_brand.getString("brand_name", "");
            String showBrand = sharedPreference_brand.getString("show_brand_name", "");

            // The occasional order passes the saved bottle and jar strings and the COD value read
            // from the brand.
            cart.submitOccasionalOrder(cart.orderNumber,name,mobNo, currentDateTime, cart.address, cart.zipcode, deliveryDate, cart.latitude, cart.longitude, brand, cart.ml250Qty, cart.ml500Qty, cart.litre1Qty, cart.normalJarQty, cart.coolJarQty, totalAmount,showBrand, cart.codOption);
        }

        // Bound to the main thread's looper, since dialog clicks run there.
        Handler handler = new Handler();
        // Dismisses the spinner after 2000 ms, however far the submission has got.
        handler.postDelayed(new DismissDialogRetryDelayed(progressDialog), 2000L);
    }
}
