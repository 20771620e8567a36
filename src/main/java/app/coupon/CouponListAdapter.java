/*
 * RecyclerView adapter for the cart's coupon list. Each row shows a coupon's title and details and
 * hides its divider when it is the last row. Each row's apply button gets a CouponApplyListener
 * holding this adapter, whose context it uses as the cart, and the row's coupon.
 */
package app.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.FoodCart;
import in.dalvotec.www.dalvotec.R;

import java.util.ArrayList;
import java.util.List;

public final class CouponListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<CouponItem> coupons;

    public final class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView codeView;
        public TextView detailsView;
        public View divider;
        public TextView applyButton;

        public CouponViewHolder(View view) {
            super(view);
            this.codeView = (TextView) view.findViewById(R.id.code);
            this.divider = view.findViewById(R.id.view);
            this.detailsView = (TextView) view.findViewById(R.id.details);
            this.applyButton = (TextView) view.findViewById(R.id.apply);
        }
    }

    public CouponListAdapter(FoodCart foodCart, ArrayList couponList) {
        this.context = foodCart;
        this.coupons = couponList;
        // Stable ids are just the positions returned by getItemId.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.coupons.size();
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Using the position as the view type gives every row its own type, so a holder is only
        // reused for the same position.
        return i;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with no parent, so it is not attached to the RecyclerView until the
        // adapter returns it.
        return new CouponViewHolder(LayoutInflater.from(this.context).inflate(R.layout.restaurant_coupon_list, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        CouponItem couponItem = this.coupons.get(i);
        couponViewHolder.codeView.setText(couponItem.title);
        couponViewHolder.detailsView.setText(couponItem.details);
        // Hide the divider under the last coupon
        if (i == this.coupons.size() - 1) {
            // No branch restores visibility. Because each position has its own view type, a holder
            // with a hidden divider is never bound to another position.
            couponViewHolder.divider.setVisibility(View.GONE);
        }
        // A new listener is created on every bind, tying the button to the coupon at this
        // position.
        couponViewHolder.applyButton.setOnClickListener(new CouponApplyListener(this, couponItem));
    }
}
