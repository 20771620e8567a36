/*
 * Sends one blood-donor registration to a PHP endpoint and reports the outcome on screen. The nine
 * donor fields are packed into a JSON object, posted as a single URL-encoded form field, and the
 * raw response body is stored in the caller's one-slot array. A second step then runs on the main
 * thread of the DonorFormPage activity. It dismisses the progress dialog, then opens
 * FormSubmissionSuccess when the body reads Success and shows an error toast otherwise. run does
 * blocking network I/O, so it is meant to be started on a background thread.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public final class DonorSubmitTask implements Runnable {
    public final DonorFormPage page;
    public final ProgressDialog progressDialog;
    /**
     * One-element array shared with the caller: the network step writes the response body into
     * index 0 and the UI step reads it back from there, so it needs at least one slot.
     */
    public final String[] resultHolder;

    public final String name;
    public final String address;
    public final String mobile;
    public final String latitude;
    public final String longitude;
    public final String bloodGroup;
    public final String showMobile;
    public final String pincode;
    public final String city;

    public DonorSubmitTask(DonorFormPage page, String name, String address, String mobile, String latitude,
                           String longitude, String bloodGroup, String showMobile, String pincode, String city,
                           String[] resultHolder, ProgressDialog progressDialog) {
        this.page = page;
        this.name = name;
        this.address = address;
        this.mobile = mobile;
        this.latitude = latitude;
        this.longitude = longitude;
        this.bloodGroup = bloodGroup;
        this.showMobile = showMobile;
        this.pincode = pincode;
        this.city = city;
        this.resultHolder = resultHolder;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpEntityEnclosingRequestBase postRequest =
                new HttpPost("https://api.example/EmergencyServices/InsertBloodDonor.php");

        try {
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("address", address);
            json.put("mobile", mobile);
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            json.put("blood_group", bloodGroup);
            json.put("show_mob", showMobile);
            json.put("pincode", pincode);
            json.put("city", city);

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // All nine fields travel as one JSON string under the single form key req, so the
            // request body is req= followed by the URL-encoded JSON text.
            nameValuePairs.add(new BasicNameValuePair("req", json.toString()));

            Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse resp = httpClient.execute(postRequest);
            InputStream inputStream = resp.getEntity().getContent();
            // The whole response body becomes the result, and only the exact text Success counts
            // as accepted later, so a body of Success followed by a newline would take the error
            // branch.
            resultHolder[0] = DonorFormPage.StreamUtils.readStream(inputStream);
        } catch (Exception ex) {
            // Failures are only printed; control still falls through to the UI step, so the
            // progress dialog is dismissed either way.
            ex.printStackTrace();
        }

        // Dismissing the dialog, showing a toast and starting an activity must happen on the main
        // thread, while the code above blocks on the network.
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (resultHolder[0].equals("Success")) {
                    Intent intent = new Intent(page, FormSubmissionSuccess.class);
                    page.startActivity(intent);
                } else {
                    Toast.makeText(page, "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
