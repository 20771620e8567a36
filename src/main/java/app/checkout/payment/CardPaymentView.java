/*
 * Builds the card payment section of the checkout screen inside a given container, themes its
 * inputs, and keeps the pay button enabled only while all four card fields hold acceptable values.
 * Each input's TextWatcher clears its own error and calls refreshFormState, which rebuilds
 * formData from scratch and enables the button only after every check passes. validateFields,
 * called with a stage from focus changes, separately shows error messages up to that stage. select
 * opens the body, and clearFields resets the inputs, errors, formData and checkbox together.
 */
package app.checkout.payment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.utils.CardUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sections.PaymentModeSection;
import styling.ArrowHelper;
import styling.ButtonStyler;
import viewsupport.ViewTintHelper;
import widgetsupport.CheckBoxCompat;
import widgetsupport.TintHelper;
import emi.ui.FocusActionListener;
import emi.ui.ValidatingFocusListener;
import app.checkout.dialog.CheckoutClickListener;
import app.ui.strings.Ids;
import app.ui.strings.Layouts;

public final class CardPaymentView extends PaymentModeSection {
    public final TextInputLayout holderLayout;
    public final TextInputEditText holderInput;
    public final TextInputLayout numberLayout;
    public final TextInputEditText numberInput;
    public final ImageView cardTypeIcon;
    public final TextInputLayout expiryLayout;
    public final TextInputEditText expiryInput;
    public final TextInputLayout cvvLayout;
    public final TextInputEditText cvvInput;
    public final MaterialCheckBox saveCardCheckBox;
    public final MaterialButton payButton;
    public final LinearLayoutCompat body;
    public final ArrowHelper arrowView;
    /**
     * select casts this to CashfreeNativeCheckoutActivity, so any other implementation throws
     * ClassCastException when the section is selected.
     */
    public final PaymentModeListener listener;
    /**
     * Becomes true in select, and isSelected reports it.
     */
    public boolean selected = false;
    /**
     * Null until the first refreshFormState or clearFields call; it holds card values only while
     * the pay button is enabled and empty strings otherwise.
     */
    public CardFormData formData;

    public CardPaymentView(
            LinearLayoutCompat container,
            OrderDetails orderDetails,
            CFTheme cfTheme,
            boolean showSaveCard,
            PaymentModeListener listener
    ) {

        // Inflating with a parent attaches the layout to the container and returns the container
        // itself, so the lookups below search the whole container.
        View root = LayoutInflater.from(container.getContext())
                .inflate(Layouts.cf_item_payment_mode_card, container);
        this.listener = listener;

        RelativeLayout cardHeader = root.findViewById(Ids.rl_card_payment_mode);
        body = root.findViewById(Ids.ll_card_body);
        LinearLayoutCompat container_card_ic = root.findViewById(Ids.view_card_ic);
        AppCompatImageView iv_card_ic = root.findViewById(Ids.iv_card_ic);
        TextView tv_card = root.findViewById(Ids.tv_card);
        AppCompatImageView arrowCard = root.findViewById(Ids.iv_card_arrow);
        arrowView = new ArrowHelper(arrowCard, cfTheme);

        holderLayout = root.findViewById(Ids.til_card_holder);
        holderInput = root.findViewById(Ids.tie_card_holder);
        numberLayout = root.findViewById(Ids.til_card_number);
        numberInput = root.findViewById(Ids.tie_card_number);
        cardTypeIcon = root.findViewById(Ids.iv_card_type);
        expiryLayout = root.findViewById(Ids.til_card_date);
        expiryInput = root.findViewById(Ids.tie_card_date);
        cvvLayout = root.findViewById(Ids.til_card_cvv);
        cvvInput = root.findViewById(Ids.tie_card_cvv);
        saveCardCheckBox = root.findViewById(Ids.cb_save_card);
        payButton = root.findViewById(Ids.btn_card);


        ButtonStyler.style(payButton, orderDetails, cfTheme);
        // Color.parseColor throws IllegalArgumentException if a theme color string cannot be
        // parsed, so a bad theme fails construction here.
        int primaryColor = Color.parseColor(cfTheme.getNavigationBarBackgroundColor());
        int contentColor = Color.parseColor(cfTheme.getPrimaryTextColor());

        //override icon, card title and input field color to match with theme/config color
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{-android.R.attr.state_enabled}, // disabled
                },
                new int[]{
                        primaryColor,
                        Color.GRAY,
                }
        );
        // The icon and its container get one solid primary color, while the input layouts' hints
        // below use the enabled/disabled list: primary when enabled, gray when disabled.
        ViewTintHelper.setTint(container_card_ic, ColorStateList.valueOf(primaryColor));
        TintHelper.applyTint(iv_card_ic, ColorStateList.valueOf(primaryColor));
        holderLayout.setBoxStrokeColor(primaryColor);
        holderLayout.setHintTextColor(colorStateList);

        numberLayout.setBoxStrokeColor(primaryColor);
        numberLayout.setHintTextColor(colorStateList);

        expiryLayout.setBoxStrokeColor(primaryColor);
        expiryLayout.setHintTextColor(colorStateList);

        cvvLayout.setBoxStrokeColor(primaryColor);
        cvvLayout.setHintTextColor(colorStateList);

        tv_card.setTextColor(contentColor);
        CheckBoxCompat.Impl.setButtonTint(saveCardCheckBox, colorStateList);

        // The button starts disabled, and only refreshFormState enables it, once every field is
        // acceptable.
        payButton.setEnabled(false);
        cardTypeIcon.setVisibility(View.GONE);

        holderLayout.setErrorEnabled(false);
        numberLayout.setErrorEnabled(false);
        expiryLayout.setErrorEnabled(false);
        cvvLayout.setErrorEnabled(false);

        saveCardCheckBox.setChecked(false);

        numberInput.setOnFocusChangeListener(
                new ValidatingFocusListener(
                        this,
                        1
                )
        );
        // When the expiry field gains focus it runs validateFields(3), which flags a short holder
        // name or card number before the date is typed.
        expiryInput.setOnFocusChangeListener(
                new FocusChangeHandler(this, 0)
        );
        cvvInput.setOnFocusChangeListener(
                new FocusActionListener(this, 2)
        );

        // Every watcher clears its own field's error on each change; the number and expiry
        // watchers may rewrite the text before refreshing the form.
        holderInput.addTextChangedListener(new HolderNameWatcher(this));
        numberInput.addTextChangedListener(new CardNumberWatcher(this));
        // The one-slot array holds the expiry text captured just before each change, and the
        // watcher compares against it to decide when to append the separator.
        expiryInput.addTextChangedListener(new ExpiryWatcher(this, new String[1]));
        cvvInput.addTextChangedListener(new CvvWatcher(this));

        // Pay Button Clicked
        payButton.setOnClickListener(new com.cashfree.pg.core.api.ui.dialog.a_2(this, 4));

        //Click Listener added to the card header
        cardHeader.setOnClickListener(new CheckoutClickListener(this, 3));

        if (!showSaveCard) {
            saveCardCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Shows errors on invalid fields; a higher stage checks further along the form.
     * Stage 1 checks nothing, stage 2 only the holder name, stage 3 also the card number.
     */
    public final void validateFields(int stage) {
        // Stages are cumulative: each return below ends checking at that stage, so stage 4 or
        // higher also checks the expiry date.
        if (stage == 1) {
            return;
        }
        // The name needs at least three characters after trimming; for example " Al " trims to
        // "Al" and fails.
        if (holderInput.getText() == null || holderInput.getText().toString().trim().length() < 3) {
            holderLayout.setError("Enter card holder's name.");
            // This method only sets errors; each field's watcher clears its own error on the next
            // edit.
            holderLayout.setErrorEnabled(true);
        }
        if (stage == 2) {
            return;
        }
        // Validate card number here
        if (numberInput.getText() == null || CardUtil.getCardNumberSanitised(numberInput.getText().toString())
                .length() < 16) {
            // The check is made on the sanitised number, which must be at least 16 characters
            // long.
            numberLayout.setError("Enter a valid card number.");
            numberLayout.setErrorEnabled(true);
        }
        if (stage == 3) {
            return;
        }
        // The date is only checked in full once it has reached its max length.
        if (expiryInput.getText() != null) {
            String date = expiryInput.getText().toString();
            // A five-character value such as "08/27" gets the full MM/YY check; null text or any
            // other length falls through to showExpiryError, so "08/2" shows "Expiry in MM/YY.".
            if (date.length() == 5) {
                if (!CardUtil.isValidDateInMMYY(date)) {
                    expiryLayout.setError("Enter valid date in MM/YY.");
                    expiryLayout.setErrorEnabled(true);
                }
                // Returning here stops a full-length date from also getting the shorter-format
                // error below.
                return;
            }
        }
        showExpiryError();
    }

    /**
     * Static so the watchers can call it with their owner. Checks run in field order and the first
     * one that fails returns, leaving formData empty and the pay button disabled.
     */
    public static void refreshFormState(CardPaymentView cardPaymentView) {
        // Refresh form after text change
        cardPaymentView.formData = new CardFormData();
        // Disabling first means any early return below leaves the button off, even if the previous
        // text had enabled it.
        cardPaymentView.payButton.setEnabled(false);
        // Match Name Length
        if (cardPaymentView.holderInput.getText() == null
                || cardPaymentView.holderInput.getText().toString().trim().length() < 3) {
            return;
        }

        // Match Number Length
        if (cardPaymentView.numberInput.getText() == null
                || CardUtil.getCardNumberSanitised(cardPaymentView.numberInput.getText().toString())
                .length() < 16) {
            return;
        }

        // Match Date is valid
        if (cardPaymentView.expiryInput.getText() == null
                || cardPaymentView.expiryInput.getText().toString().length() != 5
                || !CardUtil.isValidDateInMMYY(cardPaymentView.expiryInput.getText().toString())) {
            // The date must be exactly five characters and pass isValidDateInMMYY, so "8/27" fails
            // on length alone.
            return;
        }

        // Match CVV Length
        if (cardPaymentView.cvvInput.getText() == null
                || cardPaymentView.cvvInput.getText().toString().trim().length() < 3) {
            // The CVV needs at least three characters after trimming, though the untrimmed text is
            // what gets stored.
            return;
        }

        // The name is stored as typed, without trimming, while the number is stored in its
        // sanitised form.
        cardPaymentView.formData.name = cardPaymentView.holderInput.getText().toString();

        cardPaymentView.formData.number = CardUtil.getCardNumberSanitised(
                cardPaymentView.numberInput.getText().toString());

        // Extract Date Elements
        String[] date = cardPaymentView.expiryInput.getText().toString().split("/");
        // Splitting "08/27" on "/" gives month "08" and year "27".
        cardPaymentView.formData.month = date[0];
        cardPaymentView.formData.year = date[1];

        cardPaymentView.formData.cvv = cardPaymentView.cvvInput.getText().toString();

        // Reached only when all four checks pass, so an enabled button means formData holds every
        // value.
        cardPaymentView.payButton.setEnabled(true);
    }

    /**
     * validateFields calls this for expiry text that is null or not five characters long.
     */
    public final void showExpiryError() {
        expiryLayout.setError("Expiry in MM/YY.");
        expiryLayout.setErrorEnabled(true);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void select() {
        // Opens the card form body; from here on isSelected returns true.
        body.setVisibility(View.VISIBLE);
        selected = true;
        arrowView.expand();
        ((CashfreeNativeCheckoutActivity) listener).E(PaymentMode.CARD);
    }

    /**
     * Each setText("") fires that field's watcher, so refreshFormState runs several times and
     * leaves the button disabled; the errors are then turned off explicitly on all four layouts.
     */
    public final void clearFields() {
        this.formData = new CardFormData();
        holderInput.setText("");
        holderLayout.setErrorEnabled(false);

        numberInput.setText("");
        numberLayout.setErrorEnabled(false);

        expiryInput.setText("");
        expiryLayout.setErrorEnabled(false);

        cvvInput.setText("");

        cvvLayout.setErrorEnabled(false);

        payButton.setEnabled(false);

        saveCardCheckBox.setChecked(false);
    }

    public interface PaymentModeListener {

    }

    /**
     * Every value starts as an empty string and is filled only by refreshFormState, after all of
     * its checks pass.
     */
    public static final class CardFormData {
        public String name = "";
        public String number = "";
        public String month = "";
        public String year = "";
        public String cvv = "";

        public CardFormData() {
        }
    }

}
