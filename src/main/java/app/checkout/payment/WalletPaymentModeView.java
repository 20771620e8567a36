/*
 * Builds the wallet checkout section. It inflates the layout into the parent, prefills the phone
 * number from the order, tints the views from the theme and adds one clickable card per wallet
 * option to a three-column grid. All cards share one click listener and are told apart by the
 * PaymentOption set as each card's tag, which WalletParams casts back to read the display name.
 * PhoneTextWatcher2 keeps the phone field and pay button in step, and selectOption clears
 * highlights from the other cards. expand() shows the body and reports the wallet mode to the
 * checkout activity.
 */
package app.checkout.payment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.core.api.ui.dialog.a_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import contentcompat.ColorResolver;
import images.PriceParser;
import app.checkout.dialog.CheckoutClickListener;
import app.checkout.dialog.PaymentClickListener;
import res.R;
import section.PaymentModeSection;
import styling.ArrowHelper;
import styling.ButtonStyler;
import textutils.StreamUtils;
import viewcompat.ViewTintHelper;
import widgetcompat.CheckBoxCompat;
import widgetcompat.TintHelper;

/**
 * Wallet payment section: a grid of wallet options, phone number entry and pay button.
 */
public final class WalletPaymentModeView extends PaymentModeSection {

    public final RelativeLayout modeRoot;
    public final LinearLayoutCompat walletBody;
    public final GridLayout appsGrid;
    public final ArrowHelper walletArrow;
    public final MaterialCheckBox saveCheck;

    public final CFTheme theme;
    /**
     * Keeps a reference to the list that was passed in.
     */
    public final List<PaymentOption> options;

    /**
     * PhoneTextWatcher2 reads these through its owner reference, together with payButton.
     */
    public TextInputEditText phoneInput;
    public TextInputLayout phoneLayout;

    public MaterialButton payButton;

    public boolean enabled = true;
    public boolean selected = false;

    public WalletListener listener;

    /**
     * One instance of each listener is shared by every card or control that uses it.
     */
    public final a_2 payListener = new a_2(this, 8);
    public final CheckoutClickListener walletClickListener = new CheckoutClickListener(this, 7);
    public final PaymentClickListener optionClickListener = new PaymentClickListener(this, 3);

    public WalletPaymentModeView(LinearLayoutCompat parent, ArrayList<PaymentOption> paymentOptions, OrderDetails orderDetails, CFTheme theme, WalletListener listener) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_payment_mode_wallet, parent);

        this.theme = theme;
        this.options = paymentOptions;
        this.listener = listener;

        LinearLayoutCompat imgWallet = root.findViewById(R.id.view_wallet_ic);
        AppCompatImageView imgWalletIcon = root.findViewById(R.id.iv_wallet_ic);
        modeRoot = root.findViewById(R.id.rl_wallet_payment_mode);
        walletBody = root.findViewById(R.id.ll_wallet_body);
        appsGrid = root.findViewById(R.id.gl_cf_wallet_apps);
        phoneInput = root.findViewById(R.id.tie_wallet_phone);
        phoneLayout = root.findViewById(R.id.til_wallet_phone);
        TextView tvWallet = root.findViewById(R.id.tv_wallet);
        walletArrow = new ArrowHelper(root.findViewById(R.id.iv_wallet_arrow), theme);
        payButton = root.findViewById(R.id.btn_wallet);
        saveCheck = root.findViewById(R.id.cb_wallet_save);

        // The prefill runs before PhoneTextWatcher2 is attached, so it causes no watcher callback,
        // and the pay button stays disabled as set below.
        final String customerPhone = orderDetails.getCustomerPhone();
        if (!StreamUtils.isEmpty(customerPhone)) {
            phoneInput.setText(customerPhone);
        }

        // UI setup
        ButtonStyler.style(payButton, orderDetails, theme);

        final int colorMain = Color.parseColor(theme.getNavigationBarBackgroundColor());
        final int colorText = Color.parseColor(theme.getPrimaryTextColor());
        ViewTintHelper.setBackgroundTintList(imgWallet, ColorStateList.valueOf(colorMain));
        TintHelper.setImageTintList(imgWalletIcon, ColorStateList.valueOf(colorMain));
        final int[][] states = new int[][]{
                new int[]{
                        android.R.attr.state_enabled
                },
                new int[]{
                        -android.R.attr.state_enabled
                }
        };
        final int[] colors = new int[]{
                colorMain, Color.GRAY
        };
        tvWallet.setTextColor(colorText);
        phoneLayout.setBoxStrokeColor(colorMain);
        // The enabled hint and checkbox tint use the main theme color; disabled ones use gray.
        phoneLayout.setHintTextColor(new ColorStateList(states, colors));
        CheckBoxCompat.TintImpl.setButtonTintList(saveCheck, new ColorStateList(states, colors));

        appsGrid.setColumnCount(3);
        // Emptied first so that the grid holds only the cards added by the loop.
        appsGrid.removeAllViews();

        payButton.setEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        for (PaymentOption paymentOption : paymentOptions) {
            // Inflated without a parent; the grid layout params set below give it its size and
            // margin.
            View clickableAppCard = inflater.inflate(R.layout.cf_item_wallet_option, null);

            MaterialCardView mcvApp = clickableAppCard.findViewById(R.id.cv_app);
            mcvApp.setTag(paymentOption);
            mcvApp.setOnClickListener(optionClickListener);

            CFNetworkImageView imgApp = clickableAppCard.findViewById(R.id.iv_cf_wallet_app);
            // The image URL comes from the option's nick, and cf_ic_wallet is passed to loadUrl as
            // the fallback drawable.
            String imageUrl = PriceParser.imageUrlFor(paymentOption.getNick());
            imgApp.loadUrl(imageUrl, R.drawable.cf_ic_wallet);

            TextView tvAppName = clickableAppCard.findViewById(R.id.tv_name);
            tvAppName.setText(paymentOption.getDisplay());

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // -2 is the WRAP_CONTENT constant for both dimensions; the top margin of 8 is in raw
            // pixels.
            params.height = -2;
            params.width = -2;
            params.topMargin = 8;
            params.a();

            params.b = GridLayout.l(Integer.MIN_VALUE, 1, GridLayout.N, 1.0f);
            clickableAppCard.setLayoutParams(params);
            appsGrid.addView(clickableAppCard);
        }

        modeRoot.setOnClickListener(walletClickListener);
        payButton.setOnClickListener(payListener);
        phoneInput.addTextChangedListener(new PhoneTextWatcher2(this));
        saveCheck.setOnCheckedChangeListener(new CheckChangeListener(this, 1));

        // Checked after the listener is attached, so the listener runs for this change if the box
        // starts unchecked.
        saveCheck.setChecked(true);
    }

    public void selectOption(PaymentOption option) {
        // Only FrameLayout children are treated as option cards. The tag comparison is by
        // reference, so a card is left alone only when its tag is the very object passed in. A
        // null option also disables the pay button.
        for (int index = 0, childCount = appsGrid.getChildCount(); index < childCount; index++) {
            View view = appsGrid.getChildAt(index);
            if (view instanceof FrameLayout && view.getTag() != option) {
                MaterialCardView card = view.findViewById(R.id.cv_app);
                card.setStrokeColor(ColorResolver.getColor(card.getContext(), android.R.color.transparent));
            }
        }
        if (option == null) {
            payButton.setEnabled(false);
        }
    }

    @Override
    public boolean isExpanded() {
        return selected;
    }

    @Override
    public void expand() {
        walletBody.setVisibility(View.VISIBLE);
        selected = true;
        walletArrow.showExpanded();

        // The listener must be a CashfreeNativeCheckoutActivity, or the cast below throws
        // ClassCastException.
        WalletListener listener = this.listener;
        PaymentMode paymentMode = PaymentMode.WALLET;

        ((CashfreeNativeCheckoutActivity) listener).E(paymentMode);
    }

    public interface WalletListener {

    }
}
