/*
 * Retrofit callback for the transaction-token request made by PaymentMethod4. Both outcomes close
 * that activity's progress dialog first. A network failure shows a "Payment Unsuccessful" toast,
 * and a successful response with a non-empty token is handed to startPaytmPayment. An unsuccessful
 * status, a null body, an empty token or an exception while reading the body is only logged, with
 * no message to the user.
 */
package in.dalvotec.www.dalvotec;

import android.util.Log;
import android.widget.Toast;

import in.dalvotec.www.dalvotec.Paytm.Token_Res;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenResponseCallback implements Callback<Token_Res> {
    /**
     * The activity whose dialog, log tag and payment start this callback uses.
     */
    public final PaymentMethod4 paymentMethod;

    // Token request failed
    @Override
    public final void onFailure(Call<Token_Res> call, Throwable error) {
        paymentMethod.progressDialog.dismiss();
        Log.e(paymentMethod.logTag, " response error " + error.toString());
        Toast.makeText(paymentMethod, "Payment Unsuccessful", Toast.LENGTH_SHORT).show();
    }

    // Token response received
    @Override
    public final void onResponse(Call<Token_Res> call, Response<Token_Res> response) {
        Log.e(paymentMethod.logTag, " respo " + response.isSuccessful());
        paymentMethod.progressDialog.dismiss();

        try {
            if (response.isSuccessful()) {
                Object body = response.body();
                if (body != null) {
                    // A missing inner body throws NullPointerException here, and the catch below
                    // logs it.
                    String token = ((Token_Res) body).getBody().getTxnToken();
                    if (!"".equals(token)) {
                        Log.e(paymentMethod.logTag, " transaction token : " + response.body().getBody().getTxnToken());
                        paymentMethod.startPaytmPayment(response.body().getBody().getTxnToken());
                        // The return skips the "status false" log that an empty token reaches.
                        return;
                    }

                    Log.e(paymentMethod.logTag, " Token status false");
                }
            }

        } catch (Exception e) {
            Log.e(paymentMethod.logTag, " error in Token Res " + e.toString());
        }

    }

    public TokenResponseCallback(PaymentMethod4 paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
