/*
 * Shows a QR code for payment and holds the user on it while a recon timer runs. onCreate decodes
 * the QR image and themes the views. It then starts two timers: reconTimer from
 * PaymentVerificationDAO.startRecon, whose results go to VerificationPollingListener, and a
 * five-minute QrCountdownTimer that ends the dialog when it expires. QrDismissListener cancels
 * both timers on dismissal, and the cancel button is wired to DialogClickListener.
 */
package app.checkout.dialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.ui.dialog.PVBottomSheetDialog;
import com.cashfree.pg.core.api.utils.CFQRUtil;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.checkout2.PaymentConfigLoader;
import app.core.InlineRunner;
import app.ui.strings.IdResources;
import app.ui.strings.LayoutResources;
import integration.TaggedCallback;
import tint.ViewTintHelper;

public final class QrPaymentDialog extends InlineRunner {
    public static final int DEFAULT_VALUE = 0;
    public final PVBottomSheetDialog.PaymentVerificationListener listener;
    public final String base64Icon;
    public final CFTheme theme;
    public final PaymentVerificationDAO verificationDao;
    public final PaymentConfigLoader paymentService;

    public AppCompatImageView qrImage;
    public MaterialButton cancelButton;
    public ProgressBar progressBar;
    public TextView timerText;
    public TextView messageText;
    public LinearLayoutCompat timerLayout;
    public CoordinatorLayout successLayout;
    public CountDownTimer reconTimer;
    public QrCountdownTimer countdownTimer;

    public QrPaymentDialog(@NonNull CashfreeNativeCheckoutActivity activity, String base64Icon, CFTheme theme, CashfreeNativeCheckoutActivity listener) {
        super(activity);
        this.base64Icon = base64Icon;
        this.theme = theme;
        this.listener = listener;
        // Each dialog instance creates two single-thread executors, one for the verification DAO
        // and one for PaymentConfigLoader.
        this.verificationDao = new PaymentVerificationDAO(Executors.newSingleThreadExecutor(), new TaggedCallback(activity, 1));
        this.paymentService = new PaymentConfigLoader(Executors.newSingleThreadExecutor(), new com.cashfree.pg.core.hidden.a_2(activity, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.cf_dialog_qr);
        qrImage = findViewById(IdResources.iv_qr);
        cancelButton = findViewById(IdResources.btn_cancel);
        progressBar = findViewById(IdResources.pb_pv);
        timerText = findViewById(IdResources.tv_time);
        messageText = findViewById(IdResources.tv_message);
        timerLayout = findViewById(IdResources.ll_timer);
        successLayout = findViewById(IdResources.cf_crcl_success);
        // Back presses and outside taps are ignored, so the dialog ends only through the cancel
        // button, the countdown's expiry, or other code calling dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Registered before the timers start, so any dismissal of the dialog cancels them.
        setOnDismissListener(new QrDismissListener(this));
        qrImage.setImageBitmap(CFQRUtil.getBitmapFromBase64Icon(base64Icon));

        int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int secondaryTextColor = Color.parseColor(theme.getPrimaryTextColor());
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
        };
        int[] hintTextColor = new int[]{
                primaryColor,
                Color.GRAY
        };
        ColorStateList color = new ColorStateList(states, hintTextColor);

        ViewTintHelper.applyTint(timerLayout, color);
        // MULTIPLY blends the theme colour into the spinner's indeterminate drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        timerText.setTextColor(color);
        messageText.setTextColor(secondaryTextColor);
        cancelButton.setOnClickListener(new DialogClickListener(this, 1));

        // The payment comes from PaymentConfigLoader's static checkout instance; its session
        // drives the recon, and the same object is handed to the polling listener.
        CFDropCheckoutPayment currentPayment = PaymentConfigLoader.getCheckoutInstance();
        reconTimer = verificationDao.startRecon(currentPayment.getCfSession(), 5, new VerificationPollingListener(this, currentPayment));
        // Five minutes is 300000 ms, with a tick every 1000 ms, so the timer text changes once per
        // second.
        countdownTimer = new QrCountdownTimer(this, TimeUnit.MINUTES.toMillis(5), TimeUnit.SECONDS.toMillis(1));
        // Both fields are assigned before either timer starts, so QrDismissListener can cancel
        // either one as soon as it is running.
        reconTimer.start();
        countdownTimer.start();
    }

}
