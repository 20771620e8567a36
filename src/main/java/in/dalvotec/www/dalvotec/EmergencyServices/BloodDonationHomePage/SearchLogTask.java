/*
 * Blocking HTTP post, run off the UI thread, that logs one donor search. The six values given to
 * the constructor are put as strings into a JSON object. That object is sent form-encoded in UTF-8
 * as the single field "req", and nothing about the reply is read or checked.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Blocking HTTP work, run off the UI thread: records who searched for donors, when and where,
 * in the same "req" form field as the donor form. The answer is not read.
 */
public final class SearchLogTask implements Runnable {
    public final FindDonor page;
    /**
     * Values are sent exactly as passed, with no trimming or format checks. A null becomes a
     * missing key in the JSON, because JSONObject.put removes the key for null.
     */
    public final String date, name, mobile, pincode, latitude, longitude;

    public SearchLogTask(FindDonor page, String date, String name, String mobile, String pincode,
                         String latitude, String longitude) {
        this.page = page;
        this.date = date;
        this.name = name;
        this.mobile = mobile;
        this.pincode = pincode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        // A new client is made for each run, and execute blocks until the server answers or fails.
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost postRequest = new HttpPost("https://api.example/EmergencyServices/InsertSearchLog.php");
        try {
            JSONObject json = new JSONObject();
            json.put("date", date);
            json.put("name", name);
            json.put("mobile", mobile);
            json.put("pincode", pincode);
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            // The response is dropped. Any exception from building or sending the request is only
            // logged, so a failed log leaves no trace on screen.
            httpClient.execute(postRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
