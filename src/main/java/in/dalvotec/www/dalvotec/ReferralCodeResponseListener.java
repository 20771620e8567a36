/*
 * Serves two unrelated roles, chosen by the constructor used. Built with the list views, it is a
 * Volley listener that parses the user's referral codes into the list. Built with the Cart, it is
 * a database listener that applies a referral discount to the cart totals. Each constructor fills
 * only its own fields, so an object works only for its own callbacks; the other path would
 * dereference null fields.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.coupon.ui.CouponListAdapter;
import app.coupon.ui.PendingOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.DateUtils;

/**
 * Two steps of the cart's referral code: the server's list of the user's codes fills the dialog,
 * and, once one is applied, the brand's price of one normal jar becomes the referral discount.
 */
public final class ReferralCodeResponseListener implements Response.Listener<String>, ValueEventListener {
    /**
     * Appended to and never cleared, so a second response adds its codes after those already
     * present.
     */
    public ArrayList<PendingOrder> codes;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public CouponListAdapter adapter;
    public LinearLayout noCodeLayout;
    public Cart cart;
    public String orderId, txnNo;
    public ProgressDialog progressDialog;

    public ReferralCodeResponseListener(ArrayList<PendingOrder> codes, ProgressBar progressBar, RecyclerView recyclerView,
                                        CouponListAdapter adapter, LinearLayout noCodeLayout) {
        this.codes = codes;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.noCodeLayout = noCodeLayout;
    }

    public ReferralCodeResponseListener(Cart cart, String orderId, String txnNo, ProgressDialog progressDialog) {
        this.cart = cart;
        this.orderId = orderId;
        this.txnNo = txnNo;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        progressBar.setVisibility(View.GONE);
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Each element needs id, txn_no, mobile and code. A missing key throws JSONException,
            // which ends the loop: entries already added stay and the rest are dropped.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                codes.add(new PendingOrder(jsonObject.getString("id"), jsonObject.getString("txn_no"),
                        jsonObject.getString("mobile"), jsonObject.getString("code")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty after parsing (an empty array, or a failure on the first element) shows the
        // no-code layout and leaves the adapter unset.
        if (codes.isEmpty()) {
            noCodeLayout.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        progressDialog.dismiss();
        // Without a "Price Regular Order" child only the progress dialog closes; the referral
        // dialog stays open and no discount is applied.
        if (!dataSnapshot.hasChild("Price Regular Order")) {
            return;
        }
        // Whatever DateUtils.childValue returns for the normal jar must be an integer string: "40"
        // gives 40, while "40.5" throws NumberFormatException before any view changes.
        int discount = Integer.parseInt(DateUtils.childValue(dataSnapshot, "Price Regular Order", "normal jar"));
        cart.referralDialog.dismiss();
        cart.referralCodeCard.setVisibility(View.GONE);
        cart.referralDiscountCard.setVisibility(View.VISIBLE);
        cart.referralDiscountText.setText("" + discount);
        cart.discountText.setText("" + discount);
        // Clamped at zero: a grand total of 30 with a discount of 40 becomes 0, not -10, and 100
        // with 40 becomes 60.
        cart.grandTotalAmount = Math.max(0, cart.grandTotalAmount - discount);
        cart.grandTotalText.setText("" + cart.grandTotalAmount);
    }

    @Override
    public final void onCancelled(@NonNull DatabaseError databaseError) {
        // On a cancelled read only the dialog closes, and the cart is left unchanged.
        progressDialog.dismiss();
    }
}
