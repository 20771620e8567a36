/*
 * Blocking download, run off the UI thread, that fetches the JSON array of donor cities. It builds
 * a list that starts with "Select City". It then hands the list to FindDonor's city spinner on the
 * UI thread, replacing the page's cityOptions and cityAdapter.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import android.widget.ArrayAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Blocking HTTP work, run off the UI thread: loads the donors' cities into the city spinner,
 * after the "Select City" entry.
 */
public final class CityListTask implements Runnable {
    public final FindDonor page;

    public CityListTask(FindDonor page) {
        this.page = page;
    }

    @Override
    public void run() {
        final ArrayList<String> cities = new ArrayList<>();
        // The prompt is added first so it stays at index 0, ahead of every server city.
        cities.add("Select City");
        try {
            InputStream inputStream = new URL("https://api.example/EmergencyServices/donor_city_list.php").openStream();
            JSONArray jsonArray = new JSONArray(DonorFormPage.StreamUtils.readStream(inputStream));
            for (int i = 0; i < jsonArray.length(); i++) {
                cities.add(jsonArray.getJSONObject(i).getString("city"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Spinner and adapter must be touched on the UI thread, so the finished list is posted
        // there. The final local list carries the result across threads.
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page.cityOptions = cities.toArray(new String[0]);
                page.cityAdapter = new ArrayAdapter<>(page, android.R.layout.simple_spinner_dropdown_item, page.cityOptions);
                page.citySpinner.setAdapter(page.cityAdapter);
            }
        });
    }
}
