/*
 * Confirmation dialog shown before leaving checkout. onCreate inflates the layout and colors the
 * title, the message and both buttons with the theme's primary text color; the buttons turn gray
 * when disabled. It then wires No to CheckoutClickListener action 0, which only dismisses. Yes
 * goes to PaymentClickListener action 0, which calls onExitConfirmed on the callback before
 * dismissing.
 */
package app.checkout.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.c_2;
import androidx.appcompat.widget.AppCompatTextView;

import com.cashfree.pg.core.api.CFTheme;
import com.google.android.material.button.MaterialButton;

import app.checkout.exit.ExitDialogListener;
import app.ui.strings.Layouts;
import app.ui.strings.ViewIds;

public final class ExitConfirmDialog extends c_2 {
    public MaterialButton noButton;
    public MaterialButton yesButton;
    public AppCompatTextView messageView;
    public AppCompatTextView titleView;
    public final CFTheme theme;
    public final ExitDialogListener callback;

    public ExitConfirmDialog(Context context, CFTheme theme, ExitDialogListener callback) {
        super(context, 0);
        this.callback = callback;
        this.theme = theme;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.cf_dialog_exit);
        noButton = findViewById(ViewIds.btn_no);
        this.yesButton = findViewById(ViewIds.btn_yes);
        this.titleView = findViewById(ViewIds.tv_title);
        this.messageView = findViewById(ViewIds.tv_message);

        int primaryTextColor = Color.parseColor(theme.getPrimaryTextColor());
        // ColorStateList uses the first state set that matches. The enabled entry comes first, so
        // enabled buttons get the primary color and all others get gray.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled} // disabled
        };
        int disabledTextColor = Color.GRAY;
        int[] colors = new int[]{
                primaryTextColor,
                disabledTextColor
        };
        ColorStateList yesBtnColorStateList = new ColorStateList(states, colors);
        // Each button gets its own ColorStateList built from the same states and colors.
        ColorStateList noBtnColorStateList = new ColorStateList(states, colors);

        yesButton.setTextColor(yesBtnColorStateList);
        noButton.setTextColor(noBtnColorStateList);

        titleView.setTextColor(primaryTextColor);
        messageView.setTextColor(primaryTextColor);

        // The local variables shadow the fields, so the click wiring below uses the values found
        // in the layout.
        View noButton = this.noButton;
        if (noButton != null) {
            noButton.setOnClickListener(new CheckoutClickListener(this, 0));
        }
        View yesButton = this.yesButton;
        if (yesButton != null) {
            yesButton.setOnClickListener(new PaymentClickListener(this, 0));
        }
    }
}
