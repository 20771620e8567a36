/*
 * Builds the pay later section. The constructor inflates it into the options layout, fills the
 * phone field from the order and tints views from the theme. It adds a grid card for every pay
 * later option, with no cap, and tags each card with its PaymentOption. The phone field gets a
 * PhoneTextWatcher, and the save box gets a CheckChangeListener with index 0 that writes
 * saveChecked. select opens the body and reports PAY_LATER to the callback, which must be a
 * CashfreeNativeCheckoutActivity.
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
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.dialog.a_2;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import app.checkout.base.PaymentModeSection;
import app.checkout.dialog.CheckoutClickListener;
import app.checkout.dialog.PaymentClickListener;
import app.checkout.ui.ArrowHelper;
import app.checkout.ui.ButtonStyler;
import app.ui.strings.Drawables;
import app.ui.strings.Ids;
import app.ui.strings.Layouts;
import app.util.StreamUtils;

public final class PayLaterView extends PaymentModeSection {
    public final CFTheme theme;
    public boolean saveChecked = true;
    public boolean selected = false;
    /**
     * Cards in option order, each tagged with its PaymentOption; highlightSelection compares these
     * tags by reference.
     */
    public final ArrayList<MaterialCardView> optionsViews = new ArrayList<>();
    public final List<PaymentOption> options;
    public final a_2 payClickListener = new a_2(this, 6);
    public final CheckoutClickListener layoutClickListener = new CheckoutClickListener(this, 5);
    public final PaymentClickListener optionClickListener = new PaymentClickListener(this, 2);
    public final RelativeLayout paymentModeLayout;
    public final LinearLayoutCompat bodyLayout;
    public final GridLayout appsGrid;
    /**
     * phoneField, phoneLayout and payButton are public because PhoneTextWatcher reads and changes
     * them directly.
     */
    public TextInputEditText phoneField;
    public TextInputLayout phoneLayout;
    public final ArrowHelper arrowHelper;
    public MaterialButton payButton;
    public final MaterialCheckBox saveCheckBox;
    public PayLaterCallback callback;

    public interface PayLaterCallback {
    }

    public PayLaterView(
            LinearLayoutCompat paymentOptionsLayout,
            final ArrayList<PaymentOption> options,
            final OrderDetails orderDetails,
            final CFTheme cfTheme,
            final PayLaterCallback payLaterCallback
    ) {
        final LayoutInflater inflater = LayoutInflater.from(paymentOptionsLayout.getContext());
        int layoutId = Layouts.cf_item_payment_mode_paylater;
        View containerView = inflater.inflate(layoutId, paymentOptionsLayout);

        theme = cfTheme;
        this.options = options;
        callback = payLaterCallback;

        final View iconContainer = containerView.findViewById(Ids.view_paylater_ic);
        final AppCompatImageView iconView = containerView.findViewById(Ids.iv_paylater_ic);
        final TextView sectionTitleView = containerView.findViewById(Ids.tv_paylater);
        paymentModeLayout = containerView.findViewById(Ids.rl_paylater_payment_mode);
        bodyLayout = containerView.findViewById(Ids.ll_paylater_body);
        appsGrid = containerView.findViewById(Ids.gl_cf_paylater_apps);
        phoneField = containerView.findViewById(Ids.tie_paylater_phone);
        phoneLayout = containerView.findViewById(Ids.til_paylater_phone);
        final AppCompatImageView arrowView = containerView.findViewById(Ids.iv_paylater_arrow);
        arrowHelper = new ArrowHelper(arrowView, cfTheme);
        payButton = containerView.findViewById(Ids.btn_paylater);
        saveCheckBox = containerView.findViewById(Ids.cb_pay_later_save);

        // The phone field is filled only when the order has a non-empty phone. This happens before
        // the PhoneTextWatcher is attached, so the prefill does not enable the pay button or set a
        // length filter.
        if (!StreamUtils.isEmpty(orderDetails.getCustomerPhone())) {
            phoneField.setText(orderDetails.getCustomerPhone());
        }

        ButtonStyler.style(payButton, orderDetails, theme);

        final int colorPrimary = Color.parseColor(cfTheme.getNavigationBarBackgroundColor());
        final int primaryTextColor = Color.parseColor(cfTheme.getPrimaryTextColor());
        final ColorStateList color = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}},
                new int[]{colorPrimary, Color.GRAY}
        );

        ViewCompat.setBackgroundTintList(iconContainer, ColorStateList.valueOf(colorPrimary));
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(colorPrimary));
        sectionTitleView.setTextColor(primaryTextColor);
        phoneLayout.setBoxStrokeColor(colorPrimary);

        // Builds the same enabled/disabled state list as color a second time, here used for the
        // phone field's hint.
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
        int[] colors = new int[]{colorPrimary, Color.GRAY};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        phoneLayout.setHintTextColor(colorStateList);
        CompoundButtonCompat.setButtonTintList(saveCheckBox, color);


        // Only the column count is set, so the grid adds rows as needed for any number of options.
        appsGrid.setColumnCount(3);

        // The pay button stays disabled until PhoneTextWatcher sees exactly ten characters while
        // the button has a tag.
        payButton.setEnabled(false);

        optionsViews.clear();

        final LayoutInflater gridInflater = LayoutInflater.from(containerView.getContext());

        for (final PaymentOption option : options) {
            final View flowChild = gridInflater.inflate(Layouts.cf_item_paylater_option, null);
            final MaterialCardView appContainer = flowChild.findViewById(Ids.cv_app);
            // The tag is the PaymentOption object itself, so all cards share one
            // optionClickListener, and the tag tells them apart.
            appContainer.setTag(option);
            appContainer.setOnClickListener(optionClickListener);
            final CFNetworkImageView logoImage = flowChild.findViewById(Ids.iv_cf_paylater_app);
            logoImage.loadUrl(androidx.fragment.app.n_2.a(option.getNick()), Drawables.cf_ic_pay_later);
            final TextView appName = flowChild.findViewById(Ids.tv_name);
            appName.setText(option.getSanitizedName());
            optionsViews.add(appContainer);
            // -2 is WRAP_CONTENT; Integer.MIN_VALUE below is GridLayout.UNDEFINED, letting the
            // grid place each cell with weight 1.0.
            final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = -2;
            params.width = -2;
            params.topMargin = 8;
            params.a();

            params.b = GridLayout.spec(Integer.MIN_VALUE, 1, GridLayout.N, 1.0f);

            flowChild.setLayoutParams(params);

            appsGrid.addView(flowChild);
        }


        paymentModeLayout.setOnClickListener(layoutClickListener);
        payButton.setOnClickListener(payClickListener);
        // The watcher is attached after the prefill above, so only edits made after construction
        // reach it.
        phoneField.addTextChangedListener(new PhoneTextWatcher(this));
        saveCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        saveCheckBox.setChecked(true);
    }

    /**
     * Compares tags by reference: cards whose tag is not selectedOption get a transparent border.
     * A null selection clears every card and disables the pay button.
     */
    public final void highlightSelection(final PaymentOption selectedOption) {
        for (final MaterialCardView optionView : optionsViews) {
            if (optionView.getTag() != selectedOption) {
                optionView.setStrokeColor(ContextCompat.getColor(optionView.getContext(), android.R.color.transparent));
            }
        }
        if (selectedOption == null) {
            payButton.setEnabled(false);
        }
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void select() {
        bodyLayout.setVisibility(View.VISIBLE);
        selected = true;
        arrowHelper.expand();
        ((CashfreeNativeCheckoutActivity) callback).E(PaymentMode.PAY_LATER);
    }
}
