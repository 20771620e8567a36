package orders;

import android.widget.Toast;

import q2.q_2;
import q2.v_2;

public final class RegularOrdersErrorListener implements q_2.a_2 {
    public final RegularOrdersFragment fragment;

    public RegularOrdersErrorListener(RegularOrdersFragment regularOrderFragment) {
        this.fragment = regularOrderFragment;
    }

    @Override
    public final void onErrorResponse(v_2 error) {
        Toast.makeText(this.fragment.getActivity(), "Server Error", 0).show();
    }
}
