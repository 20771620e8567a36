package in.dalvotec.www.dalvotec.Grocery;

import q2.q_2;
import q2.v_2;

/**
 * Request errors are dropped; the screen stays as it was.
 */
public final class StoresErrorIgnoreListener implements q_2.a_2 {
    @Override
    public void onErrorResponse(v_2 error) {

    }
}
