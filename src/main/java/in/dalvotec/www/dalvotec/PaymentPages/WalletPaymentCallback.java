package in.dalvotec.www.dalvotec.PaymentPages;

import android.app.ProgressDialog;
import android.support.v4.media.a_2;

import androidx.fragment.app.n_2;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;

import kf.a0_2;
import kf.b_2;
import kf.d_2;

public final class WalletPaymentCallback implements d_2<OrderDetails> {
    public final WaterPayment activity;
    public final ProgressDialog progressDialog;

    public WalletPaymentCallback(WaterPayment activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override // kf.d_2
    public void a(b_2<OrderDetails> call, Throwable throwable) {
        a_2.p(call, a_2.m(""), " ", throwable, "onFailure");
    }

    @Override // kf.d_2
    public void b(b_2<OrderDetails> call, a0_2<OrderDetails> response) {
        n_2.k(a_2.m(""), response.b, "root");
        this.progressDialog.dismiss();
        OrderDetails orderDetails = response.b;
        try {
            com.cashfree.pg.core.api.CFSession cfsession = new CFSession.CFSessionBuilder().setEnvironment(CFSession.Environment.PRODUCTION).setPaymentSessionID(orderDetails.getPayment_session_id()).setOrderId(orderDetails.getOrder_id()).build();
            com.cashfree.pg.ui.api.CFPaymentComponent cfuimode = new CFPaymentComponent.CFPaymentComponentBuilder().add(com.cashfree.pg.ui.api.CFPaymentComponent.CFPaymentModes.WALLET).build();
            com.cashfree.pg.core.api.CFTheme cFTheme = new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#6A3FD3").setNavigationBarTextColor("#FFFFFF").setButtonBackgroundColor("#6A3FD3").setButtonTextColor("#FFFFFF").setPrimaryTextColor("#000000").setSecondaryTextColor("#000000").build();
            com.cashfree.pg.ui.api.CFDropCheckoutPayment cfdropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(cfsession).setCFUIPaymentModes(cfuimode).setCFNativeCheckoutUITheme(cFTheme).build();
            this.activity.checkoutService.doPayment(this.activity,cfdropCheckoutPayment);
        } catch (CFException e) {
            e.printStackTrace();
        }
    }
}
