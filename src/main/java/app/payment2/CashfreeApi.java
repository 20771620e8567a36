/*
 * Declares a Retrofit interface for three calls to the payment service: create a session, create
 * an order, and list the payments of an order. Each method returns a Retrofit Call that sends
 * nothing until it is executed or enqueued.
 */
package app.payment2;

import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;
import in.dalvotec.www.dalvotec.PaytmentMigration.PaymentDetails;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.google.gson.JsonObject;

public interface CashfreeApi {
    @Headers({
            "accept: application/json",
            "content-type: application/json",
            "x-api-version: 2022-09-01 "
    })
    @POST("orders/sessions")
    Call<Session> createSession(@Body JsonObject requestParams);

    /**
     * Retrofit puts the URL-encoded orderId argument in place of {OrderId} in the path. The reply
     * is read as a JSON array into a list.
     */
    @GET("orders/{OrderId}/payments")
    @Headers({
            "Content-Type: application/json",
            "x-client-id: YOUR_CLIENT_ID",
            "x-client-secret: YOUR_CLIENT_SECRET",
            "x-api-version: 2022-09-01 "
    })
    Call<List<PaymentDetails>> getPaymentDetails(@Path("OrderId") String orderId);

    /**
     * Each call sends the same fixed x-request-id header.
     */
    @Headers({
            "Content-Type: application/json",
            "x-client-id: YOUR_CLIENT_ID",
            "x-client-secret: YOUR_CLIENT_SECRET",
            "x-api-version: 2022-09-01 ",
            "x-request-id: DemoUser"
    })
    @POST("orders")
    Call<OrderDetails> createOrder(@Body JsonObject requestParams);
}
