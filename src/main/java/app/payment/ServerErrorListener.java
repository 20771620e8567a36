/*
 * Volley error listener that tells the user about any failed request with a short "Server Error"
 * toast.
 */
package app.payment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;

public final class ServerErrorListener implements Response.ErrorListener {
    public final WaterSubscriptionPayment payment;

    public ServerErrorListener(WaterSubscriptionPayment p) {
        this.payment = p;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Every VolleyError gets the same message; the error's details are not shown.
        Toast.makeText(payment, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
