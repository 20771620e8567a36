package orders;

import android.widget.Toast;

import q2.q_2;
import q2.v_2;

public final class OccasionalOrdersErrorListener implements q_2.a_2 {
    public final OccasionalOrdersFragment fragment;

    public OccasionalOrdersErrorListener(OccasionalOrdersFragment occasionalOrderFragment) {
        this.fragment = occasionalOrderFragment;
    }

    @Override
    public final void onErrorResponse(v_2 error) {
        Toast.makeText(this.fragment.getActivity(), "Server error", 0).show();
    }
}
