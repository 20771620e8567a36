/*
 * Lists the EMI plans of one option as radio-button rows, followed by a single card-entry row that
 * appears once a plan is picked. A plan row's click listener records the selected index here and
 * then either inserts the card row or sends it a payload with the new total. Binding then expands
 * the card row and labels its pay button with the chosen scheme's total. The card row's view
 * holder wires text watchers and focus listeners that clear and show field errors, and it enables
 * the pay button only when every field passes its checks.
 */
package emi.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.payment.EmiPaymentView;
import app.payment.EmiPaymentClickListener;
import app.ui.strings.R;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiOption;
import com.cashfree.pg.core.hidden.network.response.models.config.Scheme;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EMIViewType;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiDetailInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPlan;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.IEmiInfo;
import com.cashfree.pg.core.hidden.utils.CardUtil;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import compat.TintCompat;
import style.ButtonStyler;

public final class EmiOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The navigation bar colour of this theme tints the input boxes and radio buttons. It goes
     * through Color.parseColor, so it must be a colour string that method accepts.
     */
    public final CFTheme theme;
    /**
     * Its scheme list is indexed by selectedPosition, so plan rows must sit at the same indices as
     * their schemes.
     */
    public final EmiOption emiOption;
    public final String currency;
    /**
     * Rows to show, in display order. The reference is stored as passed, not copied, so items
     * appended to the same list elsewhere appear once the adapter is notified.
     */
    public final List<EmiDetailInfo> emiDetails;
    /**
     * Adapter position of the checked plan row, or -1 while no plan is chosen. Until this is set,
     * the card row stays collapsed and its pay button stays unlabelled.
     */
    public int selectedPosition = -1;
    /**
     * This must be an EmiDetailsBinder by the time a plan is clicked, because the click handler
     * casts it to that type.
     */
    public EmiPaymentView.EmiListener.EmiCallback selectionCallback;

    public EmiOptionAdapter(
            CFTheme theme,
            EmiOption emiOption,
            ArrayList emiDetails,
            String currency) {
        this.theme = theme;
        this.emiOption = emiOption;
        this.emiDetails = emiDetails;
        this.currency = currency;
    }

    @Override
    public int getItemCount() {
        return emiDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        EmiDetailInfo detailInfo = emiDetails.get(position);
        int viewType = EMIViewType.EMIPlan.ordinal();

        switch (detailInfo.getEmiViewType()) {
            case EMIPlan:
                viewType = EMIViewType.EMIPlan.ordinal();
                break;
            case EMICard:
                viewType = EMIViewType.EMICard.ordinal();
                break;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMIViewType.EMIPlan.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cf_dialog_item_emi_option_info, parent, false);
            return new EmiPlanViewHolder(view, theme);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cf_item_payment_mode_card_emi, parent, false);
            return new EmiCardViewHolder(view, theme);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        EmiDetailInfo detailInfo = emiDetails.get(adapterPosition);
        EMIViewType viewType = detailInfo.getEmiViewType();
        IEmiInfo emiInfo = detailInfo.getEmiInfo();

        switch (viewType) {
            case EMIPlan:
                EmiPlan emiPlan = (EmiPlan) emiInfo;
                EmiPlanViewHolder emiPlanViewHolder = (EmiPlanViewHolder) holder;
                Scheme scheme = emiPlan.getScheme();

                emiPlanViewHolder.emiAmountView.setText(String.format("%s", scheme.getEmiAmount()));
                emiPlanViewHolder.monthsView.setText(String.format("%s", scheme.getMonths()));
                emiPlanViewHolder.interestView.setText(String.format("%s", scheme.getInterest()));
                emiPlanViewHolder.totalView.setText(String.format("%s", scheme.getTotalAmount()));
                emiPlanViewHolder.radioButton.setChecked(adapterPosition == selectedPosition);
                int pos = emiPlanViewHolder.getAdapterPosition();
                // Action 0 makes the listener treat the click as a plan selection on this adapter,
                // recording pos as the selected index.
                emiPlanViewHolder.radioButton.setOnClickListener(
                        new EmiOptionClickListener(
                                EmiOptionAdapter.this,
                                pos,
                                0
                        )
                );
                break;
            case EMICard:
                final EmiCardViewHolder cardViewHolder = (EmiCardViewHolder) holder;

                // The card body is expanded only once. Later binds skip the visibility change but
                // still refresh the amount and the click listener.
                if (selectedPosition > -1) {
                    if (cardViewHolder.cardInfoBody.getVisibility() != View.VISIBLE) {
                        cardViewHolder.itemView.setActivated(true);
                        cardViewHolder.cardInfoBody.setVisibility(View.VISIBLE);
                    }

                    // selectedPosition doubles as the scheme index. For example, checking the plan
                    // row at position 2 bills the total of the scheme at index 2.
                    scheme = (Scheme) emiOption.getSchemes().get(selectedPosition);

                    double total = scheme.getTotalAmount();
                    ButtonStyler.showAmount(cardViewHolder.payButton, currency, total, theme);

                    // A new listener is set on every bind, so the pay action carries the currently
                    // selected scheme.
                    cardViewHolder.payButton.setOnClickListener(new EmiPaymentClickListener(
                            EmiOptionAdapter.this,
                            cardViewHolder,
                            scheme,
                            2
                    ));
                }

                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position,
                                 List<Object> payloads) {
        if (payloads.isEmpty() || !(holder instanceof EmiCardViewHolder)) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.get(0) instanceof Double) {
            EmiCardViewHolder cardViewHolder = (EmiCardViewHolder) holder;
            double total = (double) payloads.get(0);

            ButtonStyler.showAmount(cardViewHolder.payButton, currency, total, theme);
        }
    }

    /**
     * Holds the card-entry form: holder name, card number with brand icon, expiry, CVV and the pay
     * button, with each input paired with its TextInputLayout for errors.
     */
    public static final class EmiCardViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayoutCompat cardInfoBody;
        public final TextInputLayout cardHolderLayout;
        public final TextInputEditText cardHolderInput;
        public final TextInputLayout cardNumberLayout;
        public final TextInputEditText cardNumberInput;
        public final ImageView cardTypeIcon;
        public final TextInputLayout cardDateLayout;
        public final TextInputEditText cardDateInput;
        public final TextInputLayout cardCvvLayout;
        public final TextInputEditText cardCvvInput;
        public final MaterialButton payButton;

        public EmiCardViewHolder(View itemView, CFTheme theme) {
            super(itemView);

            cardInfoBody = itemView.findViewById(R.id.ll_card_info_body);

            cardHolderLayout = itemView.findViewById(R.id.til_card_holder);
            cardHolderInput = itemView.findViewById(R.id.tie_card_holder);

            cardNumberLayout = itemView.findViewById(R.id.til_card_number);
            cardNumberInput = itemView.findViewById(R.id.tie_card_number);

            cardTypeIcon = itemView.findViewById(R.id.iv_card_type);

            cardDateLayout = itemView.findViewById(R.id.til_card_date);
            cardDateInput = itemView.findViewById(R.id.tie_card_date);

            cardCvvLayout = itemView.findViewById(R.id.til_card_cvv);
            cardCvvInput = itemView.findViewById(R.id.tie_card_cvv);

            payButton = itemView.findViewById(R.id.btn_card);
            // Starts disabled; only updatePayButtonState turns it on, once every field passes.
            payButton.setEnabled(false);

            cardTypeIcon.setVisibility(View.GONE);

            // Error display starts off; validateFields turns it on when a focus change finds an
            // incomplete earlier field.
            cardHolderLayout.setErrorEnabled(false);
            cardNumberLayout.setErrorEnabled(false);
            cardDateLayout.setErrorEnabled(false);
            cardCvvLayout.setErrorEnabled(false);

            int color = Color.parseColor(theme.getNavigationBarBackgroundColor());

            // Hints use the theme colour while the view is enabled and gray while it is disabled.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
            };

            int[] colors = new int[]{
                    color,
                    Color.GRAY,
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);
            cardHolderLayout.setBoxStrokeColor(color);
            cardHolderLayout.setHintTextColor(colorStateList);
            cardNumberLayout.setBoxStrokeColor(color);
            cardNumberLayout.setHintTextColor(colorStateList);
            cardDateLayout.setBoxStrokeColor(color);
            cardDateLayout.setHintTextColor(colorStateList);
            cardCvvLayout.setBoxStrokeColor(color);
            cardCvvLayout.setHintTextColor(colorStateList);

            // Each focus listener validates only the fields before the one gaining focus. Focusing
            // the number checks the name, focusing the expiry checks name and number, and focusing
            // the CVV checks name, number and expiry.
            cardNumberInput.setOnFocusChangeListener(new FocusActionListener(
                    EmiCardViewHolder.this,
                    0
            ));
            cardDateInput.setOnFocusChangeListener(new CardExpiryFocusListener(EmiCardViewHolder.this));
            cardCvvInput.setOnFocusChangeListener(new ValidatingFocusListener(EmiCardViewHolder.this, 0));

            // Each watcher clears its own field's error as the text changes. It then re-runs
            // updatePayButtonState, unless it has just rewritten the text itself.
            cardHolderInput.addTextChangedListener(new CardHolderWatcher(EmiCardViewHolder.this));
            cardNumberInput.addTextChangedListener(new CardNumberWatcher(EmiCardViewHolder.this));
            cardDateInput.addTextChangedListener(new CardExpiryWatcher(
                    EmiCardViewHolder.this,
                    new String[1]
            ));
            cardCvvInput.addTextChangedListener(new CardCvvWatcher(EmiCardViewHolder.this));
        }

        /**
         * Disables the button first, then returns at the first failing check, so the button ends
         * enabled only if every check passes. The checks are: a trimmed name of at least 3
         * characters, at least 16 digits after sanitising the number, an expiry of exactly 5
         * characters that is valid as MM/YY, and a trimmed CVV of at least 3 characters. For
         * example, an expiry of "12/2" has length 4 and leaves the button off.
         */
        public static void updatePayButtonState(EmiCardViewHolder holder) {
            holder.payButton.setEnabled(false);

            if (holder.cardHolderInput.getText() == null
                    || holder.cardHolderInput.getText().toString().trim().length() < 3) {
                return;
            }

            if (holder.cardNumberInput.getText() == null
                    || CardUtil.getCardNumberSanitised(holder.cardNumberInput.getText().toString())
                    .length() < 16) {
                return;
            }

            if (holder.cardDateInput.getText() == null) {
                return;
            } else {
                String expiry = holder.cardDateInput.getText().toString();

                if (expiry.length() != 5 || !CardUtil.isValidDateInMMYY(expiry)) {
                    return;
                }
            }

            if (holder.cardCvvInput.getText() == null
                    || holder.cardCvvInput.getText().toString().trim().length() < 3) {
                return;
            }

            holder.payButton.setEnabled(true);
        }

        /**
         * Steps are cumulative: 1 checks nothing, 2 checks the holder name, 3 adds the card
         * number, and 4 or more adds the expiry. The CVV is never checked here. No error is
         * cleared here either; the field watchers clear errors as the text changes.
         */
        public final void validateFields(int step) {
            if (step == 1) {
                return;
            }

            if (cardHolderInput.getText() == null
                    || cardHolderInput.getText().toString().trim().length() < 3) {
                cardHolderLayout.setError("Enter card holder's name.");
                cardHolderLayout.setErrorEnabled(true);
            }

            if (step == 2) {
                return;
            }

            if (cardNumberInput.getText() == null
                    || CardUtil.getCardNumberSanitised(cardNumberInput.getText().toString())
                    .length() < 16) {
                cardNumberLayout.setError("Enter a valid card number.");
                cardNumberLayout.setErrorEnabled(true);
            }

            if (step == 3) {
                return;
            }

            if (cardDateInput.getText() == null) {
                showExpiryError();
            } else {
                String expiry = cardDateInput.getText().toString();

                // An expiry of the wrong length gets the format hint from showExpiryError. Only a
                // 5-character text that CardUtil rejects as MM/YY gets the validity message.
                if (expiry.length() != 5) {
                    showExpiryError();
                } else if (!CardUtil.isValidDateInMMYY(expiry)) {
                    cardDateLayout.setError("Enter valid date in MM/YY.");
                    cardDateLayout.setErrorEnabled(true);
                }
            }
        }

        public final void showExpiryError() {
            cardDateLayout.setError("Expiry in MM/YY.");
            cardDateLayout.setErrorEnabled(true);
        }
    }

    /**
     * Holds one plan row's four value labels and its selection radio button. The button is tinted
     * with the theme colour when checked and gray otherwise.
     */
    public static final class EmiPlanViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView emiAmountView;
        public final AppCompatTextView monthsView;
        public final AppCompatTextView interestView;
        public final AppCompatTextView totalView;
        public final AppCompatRadioButton radioButton;

        public EmiPlanViewHolder(View itemView, CFTheme theme) {
            super(itemView);
            emiAmountView = itemView.findViewById(R.id.emi_plan_tv);
            monthsView = itemView.findViewById(R.id.emi_month_tv);
            interestView = itemView.findViewById(R.id.emi_interest_tv);
            totalView = itemView.findViewById(R.id.emi_cost_tv);
            radioButton = itemView.findViewById(R.id.emi_selected_rb);

            int color1 = Color.parseColor(theme.getNavigationBarBackgroundColor());
            int color2 = Color.GRAY;

            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_checked},
            };

            int[] colors = new int[]{
                    color1,
                    color2,
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);
            TintCompat.CheckBoxCompat.setButtonTint(radioButton, colorStateList);
        }
    }
}
