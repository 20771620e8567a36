/*
 * Builds the EMI payment section inside a given container. It keeps the order details, payment
 * options and EMI details it receives, tints the section's icon with the theme's primary color and
 * sets the title text color. Clicks on the section header go to a CheckoutClickListener created
 * with this view and the value 4. The section always reports itself as not selected.
 */
package app.checkout.payment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.ArrayList;
import java.util.List;

import sections.PaymentModeSection;
import styling.ArrowHelper;
import viewsupport.ViewTintHelper;
import widgetsupport.TintHelper;
import app.checkout.dialog.CheckoutClickListener;
import app.ui.strings.Ids;
import app.ui.strings.Layouts;

public final class EmiPaymentView extends PaymentModeSection {
    public final EmiListener listener;
    public final OrderDetails orderDetails;
    public final List<PaymentOption> options;
    public final EmiDetails emiDetails;

    public EmiPaymentView(
            LinearLayoutCompat container,
            ArrayList<PaymentOption> paymentOptions,
            OrderDetails orderDetails,
            EmiDetails emiDetails,
            CFTheme cfTheme,
            EmiListener listener
    ) {
        // As in the card section, inflating with a parent returns the container, so the IDs below
        // are looked up across the whole container.
        View root = LayoutInflater.from(container.getContext())
                .inflate(Layouts.cf_item_payment_mode_emi, container);
        this.listener = listener;
        this.emiDetails = emiDetails;
        this.orderDetails = orderDetails;
        // The caller's list itself is stored, so later changes to that list are visible through
        // options.
        this.options = paymentOptions;

        TextView emiItem = root.findViewById(Ids.tv_emi);
        LinearLayoutCompat container_emi_ic = root.findViewById(Ids.view_emi_ic);
        AppCompatImageView iv_emi_ic = root.findViewById(Ids.iv_emi_ic);
        AppCompatImageView arrowEmi = root.findViewById(Ids.iv_emi_arrow);
        ArrowHelper arrowView = new ArrowHelper(arrowEmi, cfTheme);
        RelativeLayout rl_emi_payment_mode = root.findViewById(Ids.rl_emi_payment_mode);

        // Color.parseColor throws IllegalArgumentException for a theme color it cannot parse,
        // which fails construction.
        int primaryColor = Color.parseColor(cfTheme.getNavigationBarBackgroundColor());
        int contentColor = Color.parseColor(cfTheme.getPrimaryTextColor());

        //override icon and title color to match with theme config color
        ColorStateList colorStateList = ColorStateList.valueOf(primaryColor);
        // Unlike the card section's inputs, the icon here uses one solid color whatever the
        // enabled state.
        ViewTintHelper.setTint(container_emi_ic, colorStateList);
        TintHelper.applyTint(iv_emi_ic, colorStateList);
        emiItem.setTextColor(contentColor);

        rl_emi_payment_mode.setOnClickListener(new CheckoutClickListener(this, 4));
    }


    @Override
    public boolean isSelected() {
        // Always false, so callers see this section as unselected however often its header is
        // clicked.
        return false;
    }

    @Override
    public void select() {

    }

    public interface EmiListener {
        interface EmiCallback {

        }

        interface EmiOptionHandler {

        }


    }

    /**
     * An immutable holder whose label and month count are fixed at construction.
     */
    public static final class EmiOption2 {
        public final String label;
        public final int months;

        public EmiOption2(
                String ROI,
                String minimumAmount,
                String topUpAmount,
                String bankName,
                String cardType,
                String label,
                int months
        ) {
            this.label = label;
            this.months = months;
        }
    }

}
