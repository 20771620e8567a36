package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import q2.q_2;
import q2.v_2;

/**
 * Ignores every error response, leaving the calling screen unchanged on failure.
 */
public final class NoOpErrorListener implements q_2.a_2 {
    @Override
    public void onErrorResponse(v_2 error) {
        // Do nothing
    }
}
