package in.dalvotec.www.dalvotec.PaymentPages;

import android.app.ProgressDialog;
import android.support.v4.media.a_2;

import androidx.fragment.app.n_2;

import app.payment.PaymentSessionCallback;

import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;
import in.dalvotec.www.dalvotec.R;

import kf.a0_2;
import kf.b_2;
import kf.d_2;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import yb.q_2;
import yb.t_2;

public final class CardPaymentCallback implements d_2<OrderDetails> {
    public final WaterPayment activity;
    public final String cardHolderName;
    public final String cardNumber;
    public final String cvv;
    public final String expiryMonth;
    public final String expiryYear;
    public final ProgressDialog progressDialog;

    public CardPaymentCallback(WaterPayment activity,
                               ProgressDialog progressDialog,
                               String cardNumber,
                               String expiryMonth,
                               String expiryYear,
                               String cardHolderName,
                               String cvv) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cardHolderName = cardHolderName;
        this.cvv = cvv;
    }

    @Override // kf.d_2
    public void a(b_2<OrderDetails> call, Throwable throwable) {
        a_2.p(call, a_2.m(""), " ", throwable, "onFailure");
    }

    @Override // kf.d_2
    public void b(b_2<OrderDetails> call, a0_2<OrderDetails> response) {
        n_2.k(a_2.m(""), response.b, "root");
        this.progressDialog.dismiss();
        final OrderDetails orderDetails = response.b;
        WaterPayment mActivity = this.activity;
        String payment_session_id = orderDetails.getPayment_session_id();
        String order_id = orderDetails.getOrder_id();
        String card_no = this.cardNumber;
        String exp_month = this.expiryMonth;
        String exp_year = a_2.m("20").append(this.expiryYear).toString();
        String card_name = this.cardHolderName;
        String cvv = this.cvv;
        int i = WaterPayment.defaultFlag;

        ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        final ProgressDialog progressDialog2 = progressDialog;
        CashfreeApi api = CashfreeClientFactory.createApi().b(CashfreeApi.class);

        q_2 sessionData = new q_2();
        try {
            q_2 cardNode = new q_2();
            cardNode.e("channel", "link");
            cardNode.e("card_number", card_no);
            cardNode.e("card_holder_name", card_name);
            cardNode.e("card_expiry_mm", exp_month);
            cardNode.e("card_expiry_yy", exp_year);
            cardNode.e("card_cvv", cvv);

            sessionData.b("card", cardNode);

            q_2 params = new q_2();
            params.e("payment_session_id", payment_session_id);
            params.b("payment_method", sessionData);

        } catch (t_2 ex) {
            throw new RuntimeException(ex);
        }

        api.createSession(sessionData).x(new PaymentSessionCallback(mActivity, progressDialog2, payment_session_id, order_id));
    }
}
