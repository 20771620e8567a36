/*
 * Reports a failed regular-orders request with a short "Server Error" toast shown in the
 * fragment's activity. The list, the progress bar and the empty layout stay unchanged.
 */
package orders;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RegularOrdersErrorListener implements Response.ErrorListener {
    public final RegularOrdersFragment fragment;

    public RegularOrdersErrorListener(RegularOrdersFragment regularOrderFragment) {
        this.fragment = regularOrderFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Skips the toast when the fragment is no longer attached, since there is then no activity
        // to show it in.
        if (this.fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
    }
}
