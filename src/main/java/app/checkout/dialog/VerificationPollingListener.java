/*
 * Receives polling results for the QR dialog; only completion acts, posting a RunnableDispatcher
 * with the payment, while failure and pending reports are ignored.
 */
package app.checkout.dialog;

import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import app.callbacks.RunnableDispatcher;

public final class VerificationPollingListener implements PaymentVerificationDAO.PollingListener {

    public final QrPaymentDialog dialog;
    public final CFDropCheckoutPayment payment;

    public VerificationPollingListener(QrPaymentDialog verificationDialog, CFDropCheckoutPayment payment) {
        this.dialog = verificationDialog;
        this.payment = payment;
    }

    @Override
    public void onComplete() {
        // Going through ThreadUtil.runOnUIThread makes the follow-up run on the UI thread,
        // whichever thread reports completion.
        ThreadUtil.runOnUIThread(new RunnableDispatcher(10, this, payment));
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onPending() {
    }

}
