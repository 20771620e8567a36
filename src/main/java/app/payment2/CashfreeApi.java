package app.payment2;

import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;
import in.dalvotec.www.dalvotec.PaytmentMigration.PaymentDetails;

import java.util.List;

import kf.b_2;

import mf.k_2;
import mf.o_2;
import mf.s_2;

import mf.a_2;
import mf.f_2;

import yb.q_2;

/**
 * Only createSession leaves out the x-client-id and x-client-secret headers. The other two methods
 * send fixed header values, so every call carries the same id and secret, and createOrder always
 * sends the same x-request-id.
 */
public interface CashfreeApi {
    @k_2({
            "accept: application/json",
            "content-type: application/json",
            "x-api-version: 2022-09-01 "
    })
    @o_2("orders/sessions")
    b_2<Session> createSession(@a_2 q_2 requestParams);

    /**
     * The {OrderId} placeholder and the string given with orderId are both "OrderId"; rename them
     * together or the path will not be filled.
     */
    @f_2("orders/{OrderId}/payments")
    @k_2({
            "Content-Type: application/json",
            "x-client-id: YOUR_CLIENT_ID",
            "x-client-secret: YOUR_CLIENT_SECRET",
            "x-api-version: 2022-09-01 "
    })
    b_2<List<PaymentDetails>> getPayments(@s_2("OrderId") String orderId);

    @k_2({
            "Content-Type: application/json",
            "x-client-id: YOUR_CLIENT_ID",
            "x-client-secret: YOUR_CLIENT_SECRET",
            "x-api-version: 2022-09-01 ",
            "x-request-id: DemoUser"
    })
    @o_2("orders")
    b_2<OrderDetails> createOrder(@a_2 q_2 requestParams);
}
