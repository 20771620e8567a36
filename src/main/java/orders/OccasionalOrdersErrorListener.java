package orders;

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
        Toast.makeText(this.fragment.getActivity(), "Server error", 0).show();
    }
}
