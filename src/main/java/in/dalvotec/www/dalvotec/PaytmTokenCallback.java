/*
 * Retrofit callback for PaymentMethod5's token request. Both outcomes first dismiss the screen's
 * progress dialog. A failed call logs the error and shows "Payment Unsuccessful", and a successful
 * answer carrying a non-empty txnToken is passed to startPaytmTransaction.
 */
package in.dalvotec.www.dalvotec;

import android.util.Log;
import android.widget.Toast;

import in.dalvotec.www.dalvotec.Paytm.Token_Res;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Paytm token answer for the grocery payment screen: a token starts the transaction. */
public final class PaytmTokenCallback implements Callback<Token_Res> {
    public final PaymentMethod5 paymentMethod;

    public PaytmTokenCallback(PaymentMethod5 paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void onFailure(Call<Token_Res> call, Throwable error) {
        paymentMethod.progressDialog.dismiss();
        Log.e(paymentMethod.logTag, " response error " + error.toString());
        Toast.makeText(paymentMethod, "Payment Unsuccessful", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<Token_Res> call, Response<Token_Res> response) {
        paymentMethod.progressDialog.dismiss();
        Token_Res body = response.body();
        // An HTTP error, a missing outer or inner body, or a null or empty token all take the else
        // branch: the failure is only logged, no toast is shown and no transaction starts.
        if (response.isSuccessful() && body != null && body.getBody() != null
                && body.getBody().getTxnToken() != null && !body.getBody().getTxnToken().isEmpty()) {
            paymentMethod.startPaytmTransaction(body.getBody().getTxnToken());
        } else {
            Log.e(paymentMethod.logTag, " Token status false");
        }
    }
}
