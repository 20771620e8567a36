/*
 * Lists the resolved payment options in a bottom sheet so the shopper can pay with one of them,
 * with a separate show-others text wired to its own listener. onCreate builds a
 * QuickPaymentAdapter over the options. When a row is reported, its PaymentInitiationData is
 * stored as the pay button's tag and the button is enabled, and CheckoutClickListener handles the
 * pay click. With autoSelect on, the first row is checked and reported as soon as it is bound.
 * Each QuickPaymentViewHolder masks the phone number or UPI id, picks a title and an icon by
 * payment mode, and tints them from the theme.
 */
package app.checkout.dialog;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.checkout.ResolvedPaymentOptions;
import app.ui.strings.DrawableResources;
import app.ui.strings.IdResources;
import app.ui.strings.LayoutResources;
import app.ui.strings.StringResources;
import app.ui.strings.StyleResources;
import color.ThemeResources;
import compat.CompatWidgets;
import graphics.TintCompat;
import styling.ButtonStyler;
import text.StreamUtils;
import util.DateUtils;

public final class QuickCheckoutDialog extends BottomSheetDialog {
    public static final int DEFAULT_VALUE = 0;
    public final ResolvedPaymentOptions data;
    public final OrderDetails orderDetails;
    public final CFTheme theme;
    public final QuickCheckoutListener listener;

    public MaterialButton payButton;
    public TextView showOthers;
    public TextView quickTitle;
    public TextView quickMessage;
    public RecyclerView recycler;

    public QuickCheckoutDialog(CashfreeNativeCheckoutActivity activity, ResolvedPaymentOptions data, OrderDetails orderDetails, CFTheme theme, CashfreeNativeCheckoutActivity listener) {
        super(activity, StyleResources.CFBottomSheetDialog);
        this.data = data;
        this.orderDetails = orderDetails;
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.cf_dialog_quick_checkout);
        recycler = findViewById(IdResources.rv_quick_checkout);
        showOthers = findViewById(IdResources.tv_show_others);
        payButton = findViewById(IdResources.btn_pay);
        quickTitle = findViewById(IdResources.tv_quick_title);
        quickMessage = findViewById(IdResources.tv_quick_message);
        // The button has nothing to pay with until a row has been reported through the listener
        // below.
        payButton.setEnabled(false);
        // A selected option is stored on the pay button, which then becomes clickable
        QuickPaymentAdapter adapter = new QuickPaymentAdapter(theme, data, selected -> {
            payButton.setTag(selected);
            payButton.setEnabled(true);
        });
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler.setAdapter(adapter);
        // This is set after setAdapter but before RecyclerView's first layout pass binds any row,
        // so the first row is already auto-selected when it is drawn.
        adapter.autoSelect = true;
        ButtonStyler.apply(payButton, orderDetails, theme);
        int primaryTextColor = Color.parseColor(theme.getPrimaryTextColor());
        int colorPrimary = Color.parseColor(theme.getNavigationBarBackgroundColor());
        // Enabled views take the theme colour and disabled ones gray, paired by index with each
        // colour array below.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };
        int[] primaryTextColorInt = new int[]{
                primaryTextColor,
                Color.GRAY
        };
        int[] primaryColorInt = new int[]{
                colorPrimary,
                Color.GRAY
        };
        ColorStateList primaryTextColors = new ColorStateList(states, primaryTextColorInt);
        ColorStateList primaryColors = new ColorStateList(states, primaryColorInt);
        showOthers.setTextColor(primaryColors);
        quickTitle.setTextColor(primaryTextColors);
        quickMessage.setTextColor(primaryTextColors);
        // If getDrawable returns null, the DividerItemDecoration keeps its default divider.
        Drawable drawable = ThemeResources.Drawables.getDrawable(getContext().getResources(), DrawableResources.cf_quick_checkout_divider, getContext().getTheme());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        if(drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        recycler.addItemDecoration(itemDecoration);
        showOthers.setOnClickListener(new com.cashfree.pg.core.api.ui.dialog.a_2(this, 1));
        payButton.setOnClickListener(new CheckoutClickListener(this, 1));
    }

    /**
     * Keeps the resolved option list by reference, not as a copy, so it shows whatever
     * data.options holds at bind time.
     */
    public static final class QuickPaymentAdapter extends RecyclerView.Adapter<QuickPaymentViewHolder> {
        public final List<ResolvedPaymentOptions.ResolvedPaymentOption> modes;
        public final Listener listener;
        public final CFTheme theme;
        /**
         * Every bound holder is kept once, so their radios can be cleared through Selectable.
         */
        public final HashSet<Selectable> holders = new HashSet<>();
        public boolean autoSelect = false;

        public QuickPaymentAdapter(CFTheme theme, ResolvedPaymentOptions data, @NonNull Listener listener) {
            this.theme = theme;
            this.modes = data.options;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return modes.size();
        }

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public QuickPaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout params of the item's root XML;
            // SuppressLint silences the lint warning about that.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.cf_dialog_item_quick_payment_mode, null);
            return new QuickPaymentViewHolder(view, theme);
        }

        @Override
        public void onBindViewHolder(@NonNull QuickPaymentViewHolder holder, int position) {
            final ResolvedPaymentOptions.ResolvedPaymentOption data = modes.get(position);
            holder.bind(data);
            // Every bind of position 0 while autoSelect is true checks its radio and reports it
            // again, with a fresh PaymentInitiationData built from the option's mode, name, code,
            // phone number and id; no other position is checked here.
            if (autoSelect && position == 0) {
                holder.radio.setChecked(true);
                PaymentInitiationData paymentData = new PaymentInitiationData(data.mode);
                paymentData.setName(data.name);
                paymentData.setCode(data.code);
                paymentData.setPhoneNo(data.phoneNo);
                paymentData.setId(data.id);
                listener.onQuickPaymentAppSelect(paymentData);
            }

            // The click listener captures the adapter, holder and position as bound now.
            holder.container.setOnClickListener(new OtpErrorListener(this, holder, position, 0));
            holders.add(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull QuickPaymentViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        public interface Listener {
            void onQuickPaymentAppSelect(PaymentInitiationData data);
        }

    }

    /**
     * The theme is kept to tint placeholder icons in bind; text and radio colours are set once,
     * here.
     */
    public static final class QuickPaymentViewHolder extends RecyclerView.ViewHolder implements Selectable {
        public final CFTheme theme;
        public final TextView name;
        public final CFNetworkImageView icon;
        public final RelativeLayout container;
        public final AppCompatRadioButton radio;
        public final TextView paymentNo;
        public final TextView mode;

        public QuickPaymentViewHolder(@NonNull View itemView, CFTheme theme) {
            super(itemView);
            container = itemView.findViewById(IdResources.quick_checkout_app);
            icon = itemView.findViewById(IdResources.app_img);
            name = itemView.findViewById(IdResources.app_name);
            paymentNo = itemView.findViewById(IdResources.tv_payment_no);
            mode = itemView.findViewById(IdResources.app_mode);
            radio = itemView.findViewById(IdResources.rb_quick_checkout);
            this.theme = theme;
            int colorPrimary = Color.parseColor(theme.getNavigationBarBackgroundColor());
            int primaryTextColor = Color.parseColor(theme.getPrimaryTextColor());
            // Checked radios take the theme colour and unchecked ones gray, paired by index with
            // colors.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked}, // checked
                    new int[]{-android.R.attr.state_checked}, // unchecked
            };

            int[] colors = new int[]{
                    colorPrimary, // checked
                    Color.GRAY   // unchecked
            };
            name.setTextColor(primaryTextColor);
            paymentNo.setTextColor(primaryTextColor);
            mode.setTextColor(primaryTextColor);
            CompatWidgets.CheckBoxCompat.setTint(radio, new ColorStateList(states, colors));
        }

        /**
         * Picks the secondary line: a masked phone number when one is not blank, otherwise a
         * shortened id for UPI_COLLECT, otherwise the line is hidden.
         */
        void bind(ResolvedPaymentOptions.ResolvedPaymentOption item) {
            // Keeps the first two and the last three characters, so "0123456789" becomes
            // "01XXXXX789". Numbers of five characters or fewer are shown fully masked.
            if(!StreamUtils.isBlank(item.phoneNo)) {
                String phone = item.phoneNo;
                paymentNo.setText(phone.length() > 5 ? phone.substring(0, 2) + "XXXXX" + phone.substring(phone.length() - 3) : "XXXXX");
                paymentNo.setVisibility(View.VISIBLE);
            } else if(item.mode == PaymentMode.UPI_COLLECT) {
                // UPI_COLLECT options reach here only when their phone number is blank, and their
                // id must be non-null for split to work.
                String upi = item.id;
                // split("@") drops trailing empty strings, so an id made only of "@" characters
                // yields no parts and is shown unchanged.
                String[] parts = upi.split("@");
                if(parts.length != 0) {
                    StringBuilder stringBuilder;
                    String tail;
                    // Long VPA handles are shortened to their first and last four characters
                    if (parts[0].length() > 11) {
                        stringBuilder = android.support.v4.media.a_2.m("");
                        // For "abcdefghijkl@bank" the handle has 12 characters, which gives "abcd"
                        // + "..." + "ijkl"; handles of 11 characters or fewer are kept whole.
                        stringBuilder.append(parts[0].substring(0, 4));
                        stringBuilder.append("...");
                        tail = parts[0].substring(parts[0].length() - 4);
                    } else {
                        stringBuilder = android.support.v4.media.a_2.m("");
                        tail = parts[0];
                    }
                    upi = stringBuilder.append(tail).toString();

                    // Only parts[1] is appended, so for "a@b@c" the shown id ends in "b" and "c"
                    // is dropped.
                    if (parts.length > 1) {
                        upi = DateUtils.toBuilder(upi, "@").append(parts[1]).toString();
                    }
                }

                paymentNo.setText(upi);
                paymentNo.setVisibility(View.VISIBLE);
            } else {
                paymentNo.setVisibility(View.GONE);
            }

            // For UPI_COLLECT the name row shows the mode title and the separate mode line is
            // hidden; other modes show the option's name plus the mode title in the mode line.
            if(item.mode == PaymentMode.UPI_COLLECT) {
                mode.setVisibility(View.GONE);
                name.setText(getModeTitle(item.mode));
            } else {
                mode.setVisibility(View.VISIBLE);
                mode.setText(getModeTitle(item.mode));
                name.setText(item.name);
            }

            // UPI_INTENT icons arrive as base64 bytes and are decoded straight to a bitmap; with
            // no base64 icon, nothing is set on the image view.
            if(item.mode == PaymentMode.UPI_INTENT) {
                if (item.iconBase64 != null) {
                    byte[] bytes = Base64.decode(item.iconBase64, Base64.NO_WRAP);
                    // decodeByteArray returns null for bytes that are not an image, which clears
                    // the view.
                    Bitmap image = BitmapFactory.decodeByteArray(bytes, 0,bytes.length);
                    icon.setImageBitmap(image);
                }
            } else {
                String url = item.iconUrl;
                int placeholder;
                // Each listed mode gets its own placeholder; any other mode, UPI_COLLECT included,
                // uses the UPI icon.
                switch (item.mode) {
                    case WALLET:
                        placeholder = DrawableResources.cf_ic_wallet;
                        break;
                    case PAY_LATER:
                        placeholder = DrawableResources.cf_ic_pay_later;
                        break;
                    case NET_BANKING:
                        placeholder = DrawableResources.cf_ic_bank_placeholder;
                        break;
                    default:
                        placeholder = DrawableResources.cf_ic_upi;
                        break;
                }
                // The placeholder is tinted with the theme colour before it goes to loadUrl; if no
                // drawable is found, null is passed untinted.
                Drawable placeholderIcon = ThemeResources.Drawables.getDrawable(itemView.getResources(), placeholder, null);
                int getColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
                if (placeholderIcon != null) {
                    TintCompat.Impl.setTintList(placeholderIcon, ColorStateList.valueOf(getColor));
                }

                icon.loadUrl(url, placeholderIcon);
            }

        }

        /**
         * UPI titles are upper-cased with Locale.ROOT so the result does not depend on the device
         * locale; a Turkish locale, for example, would otherwise turn "i" into "İ". Modes that are
         * not listed fall back to the UPI title.
         */
        public String getModeTitle(PaymentMode mode) {
            switch (mode) {
                case UPI_COLLECT:
                case UPI_INTENT:
                    return itemView.getResources().getString(StringResources.cf_title_upi).toUpperCase(Locale.ROOT);
                case WALLET:
                    return itemView.getResources().getString(StringResources.cf_title_wallet);
                case PAY_LATER:
                    return itemView.getResources().getString(StringResources.cf_title_pay_later);
                case NET_BANKING:
                    return itemView.getResources().getString(StringResources.cf_title_nb);
                default:
                    return itemView.getResources().getString(StringResources.cf_title_upi).toUpperCase(Locale.ROOT);
            }
        }

        @Override
        public void clearSelection() {
            radio.setChecked(false);
        }

    }

    /**
     * Lets the adapter's set of holders clear radios without knowing the holder type.
     */
    public interface Selectable {
        void clearSelection();
    }

    public interface QuickCheckoutListener {
    }

}
