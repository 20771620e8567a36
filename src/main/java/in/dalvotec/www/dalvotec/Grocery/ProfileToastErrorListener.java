package in.dalvotec.www.dalvotec.Grocery;

import android.widget.Toast;

import q2.q_2;
import q2.v_2;

/**
 * Any request failure shows a generic short toast; the error itself is not inspected.
 */
public final class ProfileToastErrorListener implements q_2.a_2 {

    public final GroceryProfile profile;

    public ProfileToastErrorListener(GroceryProfile profile) {
        this.profile=profile;
    }


    @Override
    public void onErrorResponse(v_2 error) {
        Toast.makeText(profile, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
