/*
 * Shows a bottom sheet where the shopper picks a net-banking bank from a list and then pays.
 * onCreate inflates the layout, colours the bank-name field from the theme, and hands the payment
 * options to BankAdapter4, whose rows are BankViewHolder instances. Each row click goes to a
 * PaymentOptionClickListener built with the adapter, the row position, the holder and the icon
 * URL. The adapter keeps every bound holder in a set so their radios can be reset through
 * SelectionListener.clearSelection. The pay button starts disabled, and each edit of the bank-name
 * field goes to a PaymentFilterWatcher.
 */
package app.checkout.dialog;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.checkout.payment.NetBankingView;
import app.ui.strings.DrawableResources;
import app.ui.strings.IdResources;
import app.ui.strings.LayoutResources;
import app.ui.strings.StyleResources;
import compat.CompatWidgets;
import emi.ui.FocusActionListener;
import styling.ButtonStyler;
import util.DateUtils;

public final class NetBankingDialog extends BottomSheetDialog {

    public static final int DEFAULT_VALUE = 0;
    public final List<PaymentOption> paymentOptions;
    public final NetBankingView.NetBankingCallback listener;
    public final OrderDetails orderDetails;
    public final CFTheme theme;

    public MaterialButton payButton;
    public TextInputLayout bankNameLayout;
    public RecyclerView bankList;
    public BankAdapter4 adapter;
    public TextInputEditText bankNameInput;

    public NetBankingDialog(@NonNull CashfreeNativeCheckoutActivity activity, ArrayList<PaymentOption> paymentOptions, OrderDetails orderDetails, CFTheme theme, CashfreeNativeCheckoutActivity listener) {
        super(activity, StyleResources.CFBottomSheetDialog);
        this.paymentOptions = paymentOptions;
        this.listener = listener;
        this.orderDetails = orderDetails;
        this.theme = theme;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.cf_dialog_nb);

        bankNameLayout = findViewById(IdResources.til_nb_bank_name);
        bankNameInput = findViewById(IdResources.tie_nb_bank_name);
        bankList = findViewById(IdResources.nb_rv);
        payButton = findViewById(IdResources.btn_pay);
        ButtonStyler.apply(payButton, orderDetails, theme);

        // Color.parseColor throws IllegalArgumentException if the theme's colour string cannot be
        // parsed, so a bad theme fails here before any listener is set.
        int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());

        // Rows pair with hintTextColor by index: an enabled field shows its hint in the theme
        // colour and a disabled one in gray, because ColorStateList picks the first row whose
        // states match.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_enabled}, // enabled
                new int[] {-android.R.attr.state_enabled}, // disabled
        };

        int[] hintTextColor = new int[] {
                primaryColor, // enabled
                Color.GRAY // disabled
        };

        bankNameLayout.setBoxStrokeColor(primaryColor);
        bankNameLayout.setHintTextColor(new ColorStateList(states, hintTextColor));

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Nothing in this method enables the button, so it stays unusable until other code turns
        // it on.
        payButton.setEnabled(false);
        adapter = new BankAdapter4(theme, new NetBankingSelectionListener(this, 0));
        adapter.update(paymentOptions);
        bankList.setAdapter(adapter);

        payButton.setOnClickListener(new DialogClickListener(this, 0));
        bankNameInput.addTextChangedListener(new PaymentFilterWatcher(this));
        bankNameInput.setOnFocusChangeListener(new FocusActionListener(this, 1));
        setOnShowListener(new DialogShowListener());
    }

    /**
     * Holds its own copy of the options. A row is drawn as selected when its option's nick equals
     * selectedNick, so the mark follows the bank rather than a row index.
     */
    public static final class BankAdapter4 extends RecyclerView.Adapter<BankViewHolder> {

        public final CFTheme theme;
        public final Listener listener;
        @NonNull public final ArrayList<PaymentOption> items = new ArrayList<>();
        /**
         * Every holder that is bound is added here, and because this is a set, binding the same
         * holder again does not add it twice.
         */
        @NonNull public final HashSet<SelectionListener> holders = new HashSet<>();
        public String selectedNick;

        public BankAdapter4(CFTheme theme, @NonNull Listener listener) {
            this.theme = theme;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent means layout params from the item's root XML are not
            // applied, and the SuppressLint annotation silences the lint warning about that.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.cf_dialog_item_nb_app, null);
            return new BankViewHolder(view, theme);
        }

        @Override
        public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {
            // The icon URL is built once from the bank's nick and "128/", then passed both to bind
            // and to the row's click listener.
            String url = DateUtils.buildIconUrl(items.get(position).getNick(), "128/");
            holder.bind(items.get(position), url);
            // RecyclerView reuses holders, so the radio must be set both ways: checked when this
            // row's nick matches, and cleared otherwise, including when nothing is selected yet
            // and selectedNick is null.
            if (selectedNick != null && selectedNick.equals(items.get(position).getNick())) {
                holder.radio.setChecked(true);
            } else {
                holder.clearSelection();
            }

            // A new listener is made on each bind and captures this row's position, holder and
            // URL; update calls notifyDataSetChanged, so every row is rebound with fresh positions
            // after the list changes.
            holder.container.setOnClickListener(new PaymentOptionClickListener(this, position, holder, url));
            holders.add(holder);
        }


        @Override
        public void onViewDetachedFromWindow(@NonNull BankViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        /**
         * Replaces the contents of the adapter's own list instead of swapping the list, then
         * redraws every row; an empty input leaves the sheet with no rows.
         */
        void update(@NonNull List<PaymentOption> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public interface Listener {
        }
    }

    /**
     * Colours are applied once, when the holder is created; bind changes only the text and the
     * icon, so a reused holder keeps its tint.
     */
    public static final class BankViewHolder extends RecyclerView.ViewHolder implements SelectionListener {

        public final RelativeLayout container;
        public final CFNetworkImageView icon;
        public final TextView name;
        public final AppCompatRadioButton radio;

        public BankViewHolder(@NonNull View itemView, CFTheme theme) {
            super(itemView);
            container = itemView.findViewById(IdResources.nb_app);
            icon = itemView.findViewById(IdResources.app_img);
            name = itemView.findViewById(IdResources.app_name);
            radio = itemView.findViewById(IdResources.rb_nb);

            int colorPrimary = Color.parseColor(theme.getNavigationBarBackgroundColor());
            int primaryTextColor = Color.parseColor(theme.getPrimaryTextColor());
            // Checked radios take the theme colour and unchecked ones gray, matched by row order
            // in states and colors.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked}, // checked
                    new int[]{-android.R.attr.state_checked}, // unchecked
            };

            int[] colors = new int[]{
                    colorPrimary, // checked
                    Color.GRAY   // unchecked
            };
            name.setTextColor(primaryTextColor);
            CompatWidgets.CheckBoxCompat.setTint(radio, new ColorStateList(states, colors));
        }

        void bind(PaymentOption data, String url) {
            name.setText(data.getDisplay());
            icon.loadUrl(url, DrawableResources.cf_ic_bank_placeholder);
        }

        @Override
        public void clearSelection() {
            radio.setChecked(false);
        }

    }

    public interface SelectionListener {
        void clearSelection();
    }

}
