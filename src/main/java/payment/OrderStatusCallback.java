/*
 * Passes order verification results to the presenter. A received status goes through
 * handleOrderStatus, and a failed lookup posts androidx.activity.g_2 for the presenter's activity
 * to the UI thread.
 */
package payment;

import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.utils.OrderStatus;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

public final class OrderStatusCallback implements PaymentVerificationDAO.OrderStatusResponseListener {

    public final CheckoutPresenter presenter;

    public OrderStatusCallback(CheckoutPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public final void onOrderStatus(OrderStatus orderStatus) {
        // The boolean result is ignored, so a payable status causes no further action here.
        presenter.handleOrderStatus(orderStatus);
    }

    @Override
    public final void onOrderStatusFailure() {
        CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) presenter.activity;
        ThreadUtil.runOnUIThread(new androidx.activity.g_2(activity, 7));
    }
}
