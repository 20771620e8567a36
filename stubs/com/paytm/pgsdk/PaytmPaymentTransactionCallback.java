package com.paytm.pgsdk;

import android.os.Bundle;

/** Stand-in for Paytm's transaction callback, with the members the app implements. */
public interface PaytmPaymentTransactionCallback {
    void onBackPressedCancelTransaction();

    void someUIErrorOccurred();

    void networkNotAvailable();

    void onTransactionResponse(Bundle bundle);

    void onErrorProceed();

    void onTransactionCancel(String message);
}
