/*
 * Builds the UPI checkout section inside a parent layout. It inflates the layout, tints the views
 * from the theme, wires the VPA field, QR card, save checkbox and pay button to listeners, and
 * orders the UPI apps for the app grid. The body stays hidden until expand() marks the section
 * selected and reports UPI intent to the checkout activity. The ordered app list is posted to a
 * dispatcher on the UI thread rather than laid out here. selectMode() clears card highlights and
 * the VPA field when another choice is picked.
 */
package app.checkout.payment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.core.api.ui.dialog.a_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.RunnableDispatcher;
import contentcompat.ColorResolver;
import emi.ui.FocusActionListener;
import app.checkout.dialog.CheckoutClickListener;
import res.R;
import rescompat.ResourceLoader;
import section.PaymentModeSection;
import styling.ArrowHelper;
import styling.ButtonStyler;
import viewcompat.ViewTintHelper;
import widgetcompat.CheckBoxCompat;
import widgetcompat.TintHelper;

/**
 * UPI payment section: UPI collect (VPA entry), UPI intent app grid and QR code option.
 */
public final class UpiPaymentModeView extends PaymentModeSection {
    /**
     * Because inflate is given the parent as root, it attaches the layout and returns the parent
     * itself, so every findViewById below searches the whole parent.
     */
    public final View root;
    public final TextInputEditText vpaInput;
    public final TextInputLayout vpaLayout;
    public final LinearLayoutCompat upiBody;
    public final GridLayout appsGrid;
    public final MaterialButton payButton;
    public final UpiListener listener;
    public final ArrowHelper upiArrow;
    public final ArrowHelper collectArrow;
    public final MaterialCardView collectCard;
    public final ConstraintLayout collectHeader;
    public final ConstraintLayout collectBody;
    /**
     * The cards compared by selectMode; each card's tag must be a String, or the cast there fails.
     */
    public final ArrayList<MaterialCardView> cards = new ArrayList<>();
    public final OrderDetails orderDetails;
    public final LayoutInflater inflater;

    public boolean enabled = true;
    /**
     * Set by expand and returned by isExpanded.
     */
    public boolean selected = false;

    public final a_2 clickListener = new a_2(this, 7);

    public UpiPaymentModeView(LinearLayoutCompat parent, OrderDetails orderDetails, boolean isCollectMode, CFTheme theme, ArrayList<CFUPIApp> apps, UpiListener listener) {
        this.root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cf_item_payment_mode_upi, parent);
        this.listener = listener;
        this.orderDetails = orderDetails;
        this.inflater = LayoutInflater.from(root.getContext());

        this.vpaInput = root.findViewById(R.id.tie_upi_vpa);
        LinearLayoutCompat imgUpi = root.findViewById(R.id.view_upi_ic);
        AppCompatImageView imgUpiIcon = root.findViewById(R.id.iv_upi_ic);

        collectCard = root.findViewById(R.id.upi_collect_card);
        collectHeader = root.findViewById(R.id.collect_upi_header);
        AppCompatTextView tvHeader = root.findViewById(R.id.collect_upi_header_text);
        collectArrow = new ArrowHelper(root.findViewById(R.id.iv_upi_arrow_collect), theme);
        collectBody = root.findViewById(R.id.collect_upi_body);
        vpaLayout = root.findViewById(R.id.til_upi_vpa);

        View upiModeRoot = root.findViewById(R.id.rl_upi_payment_mode);
        upiBody = root.findViewById(R.id.ll_upi_body);
        appsGrid = root.findViewById(R.id.gl_cf_upi_apps);
        upiArrow = new ArrowHelper(root.findViewById(R.id.iv_upi_arrow), theme);

        TextView tvOr = root.findViewById(R.id.tv_or);
        TextView tvUpi = root.findViewById(R.id.tv_upi);
        payButton = root.findViewById(R.id.btn_upi);

        a_2 clickListener = this.clickListener;


        AppCompatImageView ivQr = root.findViewById(R.id.iv_qr);
        GridLayout qrApps = appsGrid;
        TextView tvUPI = root.findViewById(R.id.tv_qr);

        // The collect card appears only in collect mode, and the "or" divider appears only when
        // there are also apps to choose from.
        if (isCollectMode) {
            collectCard.setVisibility(View.VISIBLE);
            if (!apps.isEmpty()) tvOr.setVisibility(View.VISIBLE);
        }

        // setup UI
        MaterialCheckBox chkSaveVpa = root.findViewById(R.id.cb_upi_save);

        ButtonStyler.style(payButton, orderDetails, theme);
        final int colorMain = Color.parseColor(theme.getNavigationBarBackgroundColor());
        final int colorText = Color.parseColor(theme.getPrimaryTextColor());
        ViewTintHelper.setBackgroundTintList(imgUpi, ColorStateList.valueOf(colorMain));
        imgUpiIcon.setSupportImageTintList(ColorStateList.valueOf(colorMain));
        // These are two-state lists: enabled views take the first color and disabled views the
        // second, so hintColor turns gray and colorList turns white when disabled.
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
        final int[] colors2 = new int[]{
                colorText, Color.WHITE
        };
        final ColorStateList hintColor = new ColorStateList(states, colors);
        final ColorStateList colorList = new ColorStateList(states, colors2);
        vpaLayout.setBoxStrokeColor(colorMain);
        vpaLayout.setHintTextColor(hintColor);
        CheckBoxCompat.TintImpl.setButtonTintList(chkSaveVpa, hintColor);
        tvUpi.setTextColor(colorText);
        if (ivQr != null) TintHelper.setImageTintList(ivQr, ColorStateList.valueOf(colorMain));
        if (tvUPI != null) tvUPI.setTextColor(colorList);
        tvHeader.setTextColor(colorText);
        tvOr.setTextColor(colorText);

        // setAutofillHints exists only from API 26 (O), so older devices skip the hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vpaInput.setAutofillHints("upiVirtualPaymentAddress");
        }
        vpaInput.addTextChangedListener(new CouponErrorListener(this));
        vpaInput.setOnEditorActionListener(new SliderErrorListener(this));
        // selectMode compares this tag against "vpa" to decide whether to keep the typed address.
        vpaInput.setTag("vpa");
        // Hidden until expand() shows it.
        upiBody.setVisibility(View.GONE);
        // qrApps is the same grid as appsGrid. Three columns by two rows gives six cells, which
        // matches the "More" entry inserted at index 5 below when there are more than six apps.
        qrApps.setColumnCount(3);
        qrApps.setRowCount(2);
        final MaterialCardView qrCard = root.findViewById(R.id.mcv_qr);
        // The null check lets layouts without a QR card work; ivQr and tvUPI are guarded the same
        // way.
        if (null != qrCard) {
            qrCard.setTag(new QrCodeTag(PaymentMode.QR_CODE, null, null, null));
            qrCard.setOnClickListener(clickListener);
        }

        chkSaveVpa.setOnCheckedChangeListener(new OtpResponseListener(this));

        // Checked after the listener is attached, so the listener runs for this change if the box
        // starts unchecked.
        chkSaveVpa.setChecked(true);
        payButton.setOnClickListener(clickListener);
        upiModeRoot.setOnClickListener(new OtpErrorListener(this, listener));
        vpaInput.setOnFocusChangeListener(new FocusActionListener(this, 3));

        // Create a map from all available apps
        List<String> upiPriorityApps = Arrays.asList(root.getResources().getStringArray(R.array.cf_upi_priority_apps));
        // Keyed by app ID, so if two apps share an ID only the later one is kept.
        Map<String, CFUPIApp> remainingUPIApps = new HashMap<>();
        for (int index = 0; index < apps.size(); index++) {
            CFUPIApp app = apps.get(index);
            remainingUPIApps.put(app.getAppId(), app);
        }

        ArrayList<CFUPIApp> upiAppsList = new ArrayList<>();

        // Add all priority apps in sorted order that are present
        for (int index = 0; index < upiPriorityApps.size(); index++) {
            // Priority IDs come first, in resource-array order. IDs with no matching app are
            // skipped, and each match is removed from the map so it is not added twice.
            String appId = upiPriorityApps.get(index);
            if (remainingUPIApps.containsKey(appId)) {
                upiAppsList.add(remainingUPIApps.get(appId));
                remainingUPIApps.remove(appId);
            }
        }

        // Add all other remaining apps
        for (Map.Entry<String, CFUPIApp> entry : remainingUPIApps.entrySet()) {
            // The rest follow in HashMap iteration order, which is unspecified. Example: with
            // priorities [A, B] and apps C, B, D, the list starts with B, then C and D in either
            // order.
            upiAppsList.add(entry.getValue());
        }

        // Example: eight apps become nine entries, with "More" at index 5 and the former sixth to
        // eighth apps moved to indices 6 to 8. Six or fewer apps get no "More" entry.
        if (!upiAppsList.isEmpty() && upiAppsList.size() > 6) {
            Context context = root.getContext();
            if (context != null) {
                Resources resources = context.getResources();
                ThreadLocal<TypedValue> typedValueCache = ResourceLoader.TYPED_VALUE_CACHE;
                Drawable drawable = ResourceLoader.DrawableImpl.getDrawable(resources, R.drawable.show_more, context.getTheme());

                // The "More" entry uses the show_more drawable as its icon, encoded through
                // CFUPIUtil and wrapped in a String for the CFUPIApp constructor.
                byte[] iconRaw = CFUPIUtil.encodeIcon(drawable);
                String moreIcon = new String(iconRaw);
                upiAppsList.add(5, new CFUPIApp("More", moreIcon, "More"));
            }
        }

        // The final ordered list, including any "More" entry, is handed over on the UI thread.
        ThreadUtil.runOnUIThread(new RunnableDispatcher(11, this, upiAppsList));

        collectHeader.setOnClickListener(new CheckoutClickListener(this, 6));
    }

    @Override
    public boolean isExpanded() {
        return selected;
    }

    @Override
    public void expand() {
        selected = true;
        upiBody.setVisibility(View.VISIBLE);

        UpiListener listener = this.listener;
        // The listener must be a CashfreeNativeCheckoutActivity, or the cast below throws
        // ClassCastException.
        PaymentMode paymentMode = PaymentMode.UPI_INTENT;

        ((CashfreeNativeCheckoutActivity) listener).E(paymentMode);

        upiArrow.showExpanded();
    }

    /**
     * Clears the stroke of every card whose tag differs from the given tag and leaves a matching
     * card as it is; a null tag matches none. Any choice other than "vpa" empties the VPA field
     * and removes its focus, so a half-typed address is dropped when switching to an app or to QR.
     */
    public void selectMode(String tag) {
        for (int index1 = 0, size = cards.size(); index1 < size; index1++) {
            MaterialCardView item = cards.get(index1);
            String tagItem = (String) item.getTag();
            if (!tagItem.equals(tag)) {
                item.setStrokeColor(ColorResolver.getColor(item.getContext(), android.R.color.transparent));
            }
        }

        if (!"vpa".equals(tag)) {
            vpaInput.setText("");
            vpaInput.clearFocus();
        }
    }

    /**
     * Immutable tag for the QR card; the constructor above fills only the mode,
     * PaymentMode.QR_CODE, and leaves label, icon and description null.
     */
    public static final class QrCodeTag {
        public final PaymentMode mode;
        public final String label;
        public final String icon;
        public final String description;

        public QrCodeTag(PaymentMode mode, String label, String icon, String description) {
            this.mode = mode;
            this.label = label;
            this.icon = icon;
            this.description = description;
        }
    }

    /**
     * Declares no methods; in the code here its only use is the cast to
     * CashfreeNativeCheckoutActivity in expand().
     */
    public interface UpiListener {

    }

}
