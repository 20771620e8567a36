package network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * A GET request whose answer is a JSON array.
 */
public class PaymentVolleyRequest extends JsonArrayRequest {
    public PaymentVolleyRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
