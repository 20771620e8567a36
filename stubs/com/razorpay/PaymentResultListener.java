package com.razorpay;

/** Stand-in for Razorpay's PaymentResultListener: the activity that opened Checkout hears paid or not. */
public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
