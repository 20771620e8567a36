/*
 * Volley success callback for the donor search. It appends one BloodDonorList per element of the
 * server's JSON array to SearchedDoner's donors list. It then builds a new BloodDonorAdapter over
 * that list and sets it on the donor list view, with a toast when the array is empty.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import in.dalvotec.www.dalvotec.EmergencyServices.Model.BloodDonorAdapter;
import in.dalvotec.www.dalvotec.EmergencyServices.Model.BloodDonorList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the searched donor list from the server's JSON array of donors.
 */
public final class DonorListListener implements Response.Listener<String> {
    public final SearchedDoner screen;

    public DonorListListener(SearchedDoner screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(String response) {
        // The progress bar is hidden before parsing, so it goes away even when the body turns out
        // not to be valid JSON.
        screen.progressBar.setVisibility(View.GONE);
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject donor = jsonArray.getJSONObject(i);
                // Entries are appended to the screen's existing list, not a fresh one, so results
                // from an earlier search on the same screen stay in front.
                screen.donors.add(new BloodDonorList(
                        donor.getString("name"),
                        donor.getString("address"),
                        donor.getString("blood_group"),
                        donor.getString("mobile"),
                        donor.getString("show_mob")));
            }
            // An empty array only adds the toast. The adapter below is still built and set,
            // showing an empty list or earlier entries.
            if (jsonArray.length() == 0) {
                Toast.makeText(screen, "No donor found", Toast.LENGTH_SHORT).show();
            }
            screen.donorAdapter = new BloodDonorAdapter(screen.donors, screen);
            screen.donorList.setAdapter(screen.donorAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
