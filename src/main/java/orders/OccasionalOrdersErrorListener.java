/*
 * Reports a failed occasional-orders request by showing a short "Server error" toast. It uses the
 * fragment's activity as the context and leaves the fragment's progress bar and empty-orders
 * layout as they are.
 */
package orders;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OccasionalOrdersErrorListener implements Response.ErrorListener {
    public final OccasionalOrdersFragment fragment;

    public OccasionalOrdersErrorListener(OccasionalOrdersFragment occasionalOrderFragment) {
        this.fragment = occasionalOrderFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Context context = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, for example when the user leaves
        // before the request fails, so no toast is shown then.
        if (context == null) {
            return;
        }
        Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
    }
}
