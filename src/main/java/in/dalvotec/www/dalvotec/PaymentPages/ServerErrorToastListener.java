/*
 * Volley error listener for a WaterPayment screen: any failed request, whatever the error, shows a
 * short "Server Error" toast on that activity. Nothing else is done with the error.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * WaterPayment's bank list error (integration/TaggedCallback's Volley error branch).
 */
public final class ServerErrorToastListener implements Response.ErrorListener {
    public final WaterPayment target;

    public ServerErrorToastListener(WaterPayment target) {
        this.target = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        WaterPayment page = (WaterPayment) this.target;
        int flag = WaterPayment.defaultFlag;
        Toast.makeText(page, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
