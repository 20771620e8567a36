/*
 * Click handler for a coupon code row that asks for confirmation before applying a referral code.
 * On Yes, it saves the coupon's id, transaction number, mobile and code in the ref_code
 * preferences. Then, if the adapter's context is a Cart whose normal jar quantity is not "0", it
 * shows a blocking progress dialog and registers a ReferralCodeResponseListener on the Brand entry
 * for the saved brand name. Otherwise it shows a toast.
 */
package app.coupon.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import in.dalvotec.www.dalvotec.Cart;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.ReferralCodeResponseListener;

public final class ReferralApplyListener implements View.OnClickListener {
    public final CouponListAdapter adapter;
    public final PendingOrder coupon;
    public final CouponListAdapter.CouponViewHolder holder;

    public ReferralApplyListener(CouponListAdapter couponListAdapter, CouponListAdapter.CouponViewHolder holder, PendingOrder coupon) {
        adapter = couponListAdapter;
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Apply Referral Code!");
        // The code in the message is read from the row's TextView, not from coupon.code.
        String message = "Are you sure you want to apply this referral code" + holder.codeView.getText().toString() + "? Once your referral code is redeemed, you won't be able to use further this referral code, and do not go back after you redeem your referral code. Proceed?";
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = adapter.context.getSharedPreferences("ref_code", Context.MODE_PRIVATE).edit();
                editor.putString("id", coupon.id);
                editor.putString("txn_no", coupon.txnNo);
                editor.putString("mobile", coupon.mobile);
                editor.putString("code", coupon.code);
                // commit writes synchronously, before the Cart and jar checks, so the code is
                // stored even when the toast path is taken or the context is not a Cart.
                editor.commit();
                Context context = adapter.context;
                if (context instanceof Cart) {
                    Cart cart = (Cart) context;
                    String orderId = coupon.id;
                    String txnNo = coupon.txnNo;
                    if (!cart.normalJarQty.equals("0")) {
                        ProgressDialog progressDialog = new ProgressDialog(cart, R.style.MyAlertDialogStyle);
                        progressDialog.setMessage("Loading... Please wait");
                        progressDialog.show();
                        // Back presses and outside touches cannot close it; the dialog is handed
                        // to ReferralCodeResponseListener.
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        String brandName = cart.getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");
                        cart.database.child("Brand").child(brandName).addValueEventListener(new ReferralCodeResponseListener(cart, orderId, txnNo, progressDialog));
                    } else {
                        Toast.makeText(cart, "Referral code can only be applied on Normal Jar", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Passing a null listener makes No simply close the dialog.
        builder.setNegativeButton(android.R.string.no, null);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
}
