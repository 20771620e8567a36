/*
 * Handles a tap on a coupon's apply button in the cart. It checks the cart's item total against
 * the coupon's minimum amount and shows an alert if the total is too low. Otherwise it computes
 * the discount and writes it into the cart. It then refreshes the cart's tax and grand totals,
 * disables applying, closes the coupon dialog, shows a success dialog and records in shared
 * preferences that a discount is applied.
 */
package app.coupon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.cart.ui.DialogDismissListener;
import in.dalvotec.www.dalvotec.FoodCart;
import in.dalvotec.www.dalvotec.NoOpDialogClickListener;
import in.dalvotec.www.dalvotec.R;

public final class CouponApplyListener implements View.OnClickListener {
    public final CouponListAdapter adapter;
    public final CouponItem coupon;

    public CouponApplyListener(CouponListAdapter adapter, CouponItem couponItem) {
        this.adapter = adapter;
        this.coupon = couponItem;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's context is only acted on when it is a FoodCart; with any other context the
        // tap does nothing.
        Context context = this.adapter.context;
        if (context instanceof FoodCart) {
            FoodCart foodCart = (FoodCart) context;
            String percent = this.coupon.percent;
            String minAmount = this.coupon.minAmount;
            // Both values are parsed as whole numbers, so text that is not an integer throws
            // NumberFormatException. For example, a total of 250 against a minimum of 300 shows
            // the alert and returns with nothing changed.
            if (Integer.parseInt(foodCart.itemTotalText.getText().toString()) < Integer.parseInt(minAmount)) {
                new AlertDialog.Builder(foodCart).setTitle("Oops!").setMessage("Your order amount is too low to apply this coupon!").setPositiveButton(android.R.string.ok, new NoOpDialogClickListener()).setIcon(android.R.drawable.ic_dialog_alert).show();
                return;
            }
            // Discount is the coupon percentage of the item total, rounded to a whole amount
            double discount = (double) Math.round((Double.parseDouble(percent) / 100.0d) * Double.parseDouble(foodCart.itemTotalText.getText().toString()));
            TextView textView = foodCart.discountText;
            StringBuilder sb = new StringBuilder();
            sb.append("");
            // For example, 15 percent of 250 is 37.5, which Math.round turns into 38 and is shown
            // as "38".
            sb.append((int) discount);
            textView.setText(sb.toString());
            // The tax and grand totals are refreshed only after the new discount text has been
            // set.
            foodCart.updateTaxAfterDiscount();
            foodCart.updateGrandTotals();
            foodCart.applyLayout.setEnabled(false);
            foodCart.couponDialog.dismiss();
            Dialog dialog = new Dialog(foodCart);
            dialog.setContentView(R.layout.alert_coupon_code_applied_successfully);
            // The success dialog cannot be cancelled by back or an outside touch, so it can only
            // be closed through its OK button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            ((Button) dialog.findViewById(R.id.ok)).setOnClickListener(new DialogDismissListener(dialog));
            // commit writes the flag "is" = "yes" synchronously before onClick returns.
            SharedPreferences.Editor editor = foodCart.getSharedPreferences("is_discount_applied", Context.MODE_PRIVATE).edit();
            editor.putString("is", "yes");
            editor.commit();
        }
    }
}
