/*
 * Loads the shop's category names over HTTPS and fills the grocery profile's category spinner. run
 * reads the whole response into a string on whatever thread runs it. It then posts a second
 * Runnable to the UI thread, because the adapter and spinner may only be touched there. That
 * Runnable parses a JSON array of objects with a name field, prepends two fixed entries and
 * installs a new ArrayAdapter.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.util.Log;
import android.widget.ArrayAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryFetchTask implements Runnable {
    public final GroceryProfile profile;

    public CategoryFetchTask(GroceryProfile profile) {
        this.profile = profile;
    }

    @Override
    public void run() {

        // profile.shopId is appended as it is, without URL encoding.
        final String url = "https://shop-backend.example/grocery/categories2.php?res_id="+ profile.shopId;
        InputStream stream = null;

        try {

            HttpsURLConnection connection = (HttpsURLConnection) (new URL(url).openConnection());
            // If opening or connecting fails, the exception is logged and stream stays null; the
            // read below then throws, the exception is swallowed, and result stays empty.
            stream = connection.getInputStream();

        } catch (IllegalStateException e1) {
            Log.e("IllegalStateException",e1.toString());
            e1.printStackTrace();
        } catch (IOException e1) {
            Log.e("IOException",e1.toString());
            e1.printStackTrace();
        }
        String result = "";

        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "utf-8"), 8);
            final StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            stream.close();
            result = sb.toString();
        } catch (Exception ignored) {}

        // Empty text is not a valid JSON array, so a failed download ends in the JSONException log
        // and the spinner keeps whatever adapter it had.
        final String finalResult = result;

        profile.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    final JSONArray jsonArray = new JSONArray(finalResult);
                    profile.categories = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        // Storing  JSON item in a Variable
                        String name = jsonObj.getString("name");
                        profile.categories[i] = name;
                    }
                    // Grows the array by one null slot at the end, shifts every element right by
                    // one (arraycopy handles the overlap), then fills index 0. Done twice,
                    // ["Rice","Oil"] becomes ["All Category","Rice","Oil"] and then ["Select
                    // Category","All Category","Rice","Oil"], so real categories start at index 2.
                    profile.categories = Arrays.copyOf(profile.categories, profile.categories.length + 1);
                    System.arraycopy(profile.categories, 0, profile.categories, 1, profile.categories.length - 1);
                    profile.categories[0] = "All Category";
                    profile.categories = Arrays.copyOf(profile.categories, profile.categories.length + 1);
                    System.arraycopy(profile.categories, 0, profile.categories, 1, profile.categories.length - 1);
                    profile.categories[0]="Select Category";

                    profile.categoryAdapter =new ArrayAdapter<>(profile, android.R.layout.simple_spinner_item, profile.categories);
                    profile.categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    profile.categorySpinner.setAdapter(profile.categoryAdapter);
                } catch (JSONException e) {
                    Log.e("JSONException", "Error: " + e.toString());
                }
            }
        });
    }
}
