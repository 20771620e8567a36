/*
 * Volley error callback for the donor search. On any failure it hides SearchedDoner's progress bar
 * and shows a short retry toast; the donor list is left as it was.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed donor search hides the progress bar and says so.
 */
public final class DonorListErrorListener implements Response.ErrorListener {
    public final SearchedDoner screen;

    public DonorListErrorListener(SearchedDoner screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        screen.progressBar.setVisibility(View.GONE);
        Toast.makeText(screen, "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
    }
}
