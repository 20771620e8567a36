/*
 * Builds the net banking section of the checkout screen. The constructor inflates it into the
 * given options layout, tints it from the theme, and fills a three-column grid with one card for
 * each of the first six banks. A "show more" link appears when there are more. Clicks go to
 * listeners that hold this view, and select expands the section and reports NET_BANKING to the
 * callback. highlightSelection clears the border of every card except the chosen one.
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

import java.util.ArrayList;
import java.util.List;

import app.checkout.base.PaymentModeSection;
import app.checkout.dialog.PaymentClickListener;
import app.checkout.dialog.ViewClickDispatcher;
import app.checkout.ui.ArrowHelper;
import app.checkout.ui.ButtonStyler;
import app.common.DateUtils;
import app.ui.strings.Drawables;
import app.ui.strings.Ids;
import app.ui.strings.Layouts;

public final class NetBankingView extends PaymentModeSection {
    /**
     * Six cards fill the grid exactly, since it is set to 3 columns and 2 rows.
     */
    private final static int DEFAULT_VISIBLE_OPTIONS_COUNT = 6;
    public final CFTheme theme;
    /**
     * Starts true, and the constructor also checks the save box as its last step.
     */
    public boolean saveChecked = true;
    public final PaymentClickListener payClickListener = new PaymentClickListener(this, 1);
    public boolean selected = false;
    public final ViewClickDispatcher showMoreListener = new ViewClickDispatcher(this, 3);
    public final LinearLayoutCompat sectionBody;
    /**
     * select casts this to CashfreeNativeCheckoutActivity, so that is the only callback type this
     * code accepts.
     */
    public NetBankingCallback callback;
    public List<PaymentOption> options;
    /**
     * Holds the grid cards in option order; highlightSelection walks this list and reads each
     * card's OptionTag.
     */
    public final ArrayList<MaterialCardView> optionsViews = new ArrayList<>();
    public final RelativeLayout sectionHeader;
    public final GridLayout appsGrid;
    public final TextView showMoreView;
    public final MaterialButton payButton;
    public final MaterialCheckBox saveCheckBox;
    public final ArrowHelper arrowHelper;
    public OrderDetails orderDetails;
    public final a_2 sectionClickListener = new a_2(this, 5);

    public interface NetBankingCallback {
    }

    public NetBankingView(
            LinearLayoutCompat paymentOptionsLayout,
            final ArrayList<PaymentOption> options,
            final OrderDetails orderDetails,
            final CFTheme cfTheme,
            final NetBankingCallback netBankingCallback
    ) {
        final LayoutInflater inflater = LayoutInflater.from(paymentOptionsLayout.getContext());
        int layoutId = Layouts.cf_item_payment_mode_nb;
        // Inflating with a root attaches the layout to paymentOptionsLayout and returns that root,
        // so the findViewById calls below search the whole options layout; their ids must be
        // unique within it.
        View container = inflater.inflate(layoutId, paymentOptionsLayout);

        theme = cfTheme;
        this.options = options;
        this.callback = netBankingCallback;
        this.orderDetails = orderDetails;

        final TextView titleView = container.findViewById(Ids.tv_nb);
        final View iconContainer = container.findViewById(Ids.view_nb_ic);
        final AppCompatImageView icon = container.findViewById(Ids.iv_nb_ic);
        sectionHeader = container.findViewById(Ids.rl_nb_payment_mode);
        final AppCompatImageView arrowView = container.findViewById(Ids.iv_nb_arrow);
        sectionBody = container.findViewById(Ids.ll_nb_body);
        appsGrid = container.findViewById(Ids.gl_cf_nb_apps);
        showMoreView = container.findViewById(Ids.tv_show_more_nb);
        payButton = container.findViewById(Ids.btn_nb);
        saveCheckBox = container.findViewById(Ids.cb_nb_save);
        arrowHelper = new ArrowHelper(arrowView, cfTheme);
        ButtonStyler.style(payButton, orderDetails, cfTheme);

        // Color.parseColor throws IllegalArgumentException if the theme supplies a color string it
        // cannot parse.
        final int colorPrimary = Color.parseColor(cfTheme.getNavigationBarBackgroundColor());
        final int textPrimary = Color.parseColor(cfTheme.getPrimaryTextColor());
        // Enabled state maps to the theme's primary color and disabled state to gray; this list
        // tints only the save checkbox.
        final ColorStateList color = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}},
                new int[]{colorPrimary, Color.GRAY}
        );

        ViewCompat.setBackgroundTintList(iconContainer, ColorStateList.valueOf(colorPrimary));
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(colorPrimary));
        showMoreView.setTextColor(colorPrimary);
        titleView.setTextColor(textPrimary);
        CompoundButtonCompat.setButtonTintList(saveCheckBox, color);

        appsGrid.setColumnCount(3);
        appsGrid.setRowCount(2);

        // The pay button starts disabled; highlightSelection with code -1 also disables it again.
        payButton.setEnabled(false);

        optionsViews.clear();

        final LayoutInflater gridInflater = LayoutInflater.from(container.getContext());

        // only the first options go into the grid, the rest are reached through "show more"
        final List<PaymentOption> visibleOptions = this.options.subList(0, Math.min(this.options.size(), DEFAULT_VISIBLE_OPTIONS_COUNT));

        for (final PaymentOption visibleOption : visibleOptions) {
            // Inflated without a parent because its GridLayout layout params are built by hand
            // below before it is added.
            final View flowChild = gridInflater.inflate(Layouts.cf_item_nb_option, null);

            final MaterialCardView appContainer = flowChild.findViewById(Ids.cv_app);
            final String logoUrl = DateUtils.imageUrl(visibleOption.getNick(), "128/");
            final TextView appName = flowChild.findViewById(Ids.tv_name);
            final CFNetworkImageView logoImage = flowChild.findViewById(Ids.iv_cf_nb_app);

            String sanitizedName = visibleOption.getSanitizedName();

            // The tag carries the bank code, logo URL and display name; highlightSelection reads
            // the code back from it to match cards.
            final OptionTag optionTag = new OptionTag(visibleOption.getCode(), logoUrl, sanitizedName);
            appContainer.setTag(optionTag);

            appContainer.setOnClickListener(new OptionClickListener(this, optionTag, appContainer, visibleOption));

            appName.setText(sanitizedName);

            optionsViews.add(appContainer);

            final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, for both height and width.
            params.height = -2;
            params.width = -2;
            params.topMargin = 8;
            params.a();

            // Integer.MIN_VALUE is GridLayout.UNDEFINED, so the grid places each cell itself;
            // weight 1.0 lets cells share spare width.
            params.b = GridLayout.spec(Integer.MIN_VALUE, 1, GridLayout.N, 1.0f);

            flowChild.setLayoutParams(params);

            appsGrid.addView(flowChild);

            // The bank placeholder drawable is shown until the logo at logoUrl loads.
            logoImage.loadUrl(logoUrl, Drawables.cf_ic_bank_placeholder);
        }

        // With 10 options, 6 cards are built and the link is shown; with 4 options, 4 cards are
        // built and the link is hidden.
        if (this.options.size() > DEFAULT_VISIBLE_OPTIONS_COUNT) {
            showMoreView.setVisibility(View.VISIBLE);
        } else {
            showMoreView.setVisibility(View.GONE);
        }

        sectionHeader.setOnClickListener(sectionClickListener);
        showMoreView.setOnClickListener(showMoreListener);
        payButton.setOnClickListener(payClickListener);
        saveCheckBox.setOnCheckedChangeListener(new CheckedListener(this));
        // This runs after the listener is attached. If the box is already checked, no change event
        // fires, and saveChecked keeps its initial true.
        saveCheckBox.setChecked(true);
    }

    /**
     * Sets a transparent border on every card whose tag code differs from selectedCode and leaves
     * the matching card as it is. Passing -1 clears every card and disables the pay button; for
     * example, selectedCode 3 clears all cards except the one tagged 3.
     */
    public final void highlightSelection(final int selectedCode) {
        for (final MaterialCardView optionView : optionsViews) {
            int currentCode = ((OptionTag) (optionView.getTag())).code;
            if (selectedCode != currentCode) {
                optionView.setStrokeColor(ContextCompat.getColor(optionView.getContext(), android.R.color.transparent));
            }
        }
        if (selectedCode == -1) {
            payButton.setEnabled(false);
        }
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void select() {
        sectionBody.setVisibility(View.VISIBLE);
        selected = true;
        arrowHelper.expand();
        ((CashfreeNativeCheckoutActivity) callback).E(PaymentMode.NET_BANKING);
    }

    /**
     * Set as the tag of each bank card so that click and highlight code can get the bank's code,
     * logo URL and name from the view.
     */
    public static final class OptionTag {
        public final int code;
        public final String logoUrl;
        public final String displayName;

        public OptionTag(int code, String logoUrl, String displayName) {
            this.code = code;
            this.logoUrl = logoUrl;
            this.displayName = displayName;
        }
    }
}
