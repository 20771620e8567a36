/*
 * RecyclerView adapter with one row per PendingOrder. Each row shows the order's code and gets a
 * ReferralApplyListener on the code text, so tapping it starts the referral confirmation. The
 * divider is hidden on the final row.
 */
package app.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Cart;
import in.dalvotec.www.dalvotec.R;

import java.util.ArrayList;
import java.util.List;

public final class CouponListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<PendingOrder> coupons;

    public final class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView codeView;
        public View divider;

        public CouponViewHolder(View view) {
            super(view);
            codeView = view.findViewById(R.id.code);
            divider = view.findViewById(R.id.view);
        }
    }

    public CouponListAdapter(Cart context, ArrayList<PendingOrder> coupons) {
        this.context = context;
        this.coupons = coupons;
        setHasStableIds(true);
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position is its own view type, so a holder is only reused for the same position,
        // and the divider hidden on the last row never appears on another row.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        // IDs equal positions, so they stay stable only while rows keep their order.
        return (long) position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.coupon_list, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder holder2 = (CouponViewHolder) holder;
        PendingOrder coupon = coupons.get(position);
        holder2.codeView.setText(coupon.code);
        // Only the final row hides its divider, and nothing here makes it visible again.
        if (position == coupons.size() - 1) {
            holder2.divider.setVisibility(View.GONE);
        }

        holder2.codeView.setOnClickListener(new ReferralApplyListener(this, holder2, coupon));
    }

    @Override
    public final int getItemCount() {
        return coupons.size();
    }
}
