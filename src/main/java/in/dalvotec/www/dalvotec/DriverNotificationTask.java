/*
 * Sends a push notification about a new order to the drivers whose record matches the ordered
 * brand. It first downloads a JSON array of driver records, each with a token and a brand. For
 * each record whose brand equals this task's brand, it posts one message addressed to that token
 * to the Firebase Cloud Messaging send endpoint. It blocks on network I/O, so both shown callers
 * run it on a background executor after the payment-success screen opens. Failures are only logged
 * and never reach the caller.
 */
package in.dalvotec.www.dalvotec;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DriverNotificationTask implements Runnable {

    public final String brand;
    public final String customerName;
    public final String orderId;

    public DriverNotificationTask(String brand, String customerName, String orderId) {
        this.brand = brand;
        this.customerName = customerName;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        // If the download fails, result stays empty. Parsing it then throws JSONException, which
        // the outer handler logs, so no notification is sent.
        String result = "";
        InputStream inputStream = null;
        try {
            URL url = new URL("https://emepartner.com/drivers_tokens.php");
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            inputStream = urlConnection.getInputStream();
        } catch(IllegalStateException | IOException e){
            Log.e(e instanceof IllegalStateException ? "IllegalStateException" : "IOException", e.toString());
            e.printStackTrace();
        }
        try{
            // Reads the whole driver list line by line into one string. The buffer size of 8
            // affects only how the data is read in chunks, not the result.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputStream.close();
            result = sb.toString();
        } catch (Exception e) {
        }
        try {
            JSONArray ja = new JSONArray(result);
            JSONObject jo;
            // Each element must have string fields token and brand. A missing field throws
            // JSONException, which ends the whole loop, so the drivers after it are not notified
            // either.
            for (int i=0; i<ja.length(); i++) {
                jo = ja.getJSONObject(i);
                String device_id = jo.getString("token");
                String cafeBrand = jo.getString("brand");
                // Only drivers of the ordered brand are notified
                if (!brand.equals(cafeBrand)) {
                    continue;
                }

                String SERVER_KEY = "YOUR_FCM_SERVER_KEY";
                JSONObject json = new JSONObject();

                // One request is made per matching driver. An exception here is logged, and the
                // loop moves on to the next driver.
                try {
                    URL url = new URL("https://fcm.googleapis.com/fcm/send");
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                    httpsURLConnection.setUseCaches(false);
                    httpsURLConnection.setDoInput(true);
                    httpsURLConnection.setDoOutput(true);
                    httpsURLConnection.setRequestMethod("POST");
                    // The send endpoint authenticates with the server key in an Authorization
                    // header of the form key=<key>, and it takes a JSON body.
                    httpsURLConnection.setRequestProperty("Authorization", "key=" + SERVER_KEY);
                    httpsURLConnection.setRequestProperty("Content-Type", "application/json");

                    // The body has the form {"to": token, "notification": {"title", "body"}}. For
                    // example, customer "Guest" and order "42" give the title "New Regular Order
                    // from Guest" and the body "Order ID 42".
                    json.put("to", device_id);

                    JSONObject info = new JSONObject();
                    info.put("title", "New Regular Order from " + customerName);   // Notification title
                    info.put("body", "Order ID " + orderId); // Notification body

                    json.put("notification", info);

                    JSONObject data = new JSONObject();
                    data.put("message", json);
                    OutputStreamWriter wr = new OutputStreamWriter(httpsURLConnection.getOutputStream());
                    wr.write(json.toString());
                    wr.flush();
                    wr.close();

                    // getInputStream sends the request and waits for the reply. An error status of
                    // 400 or above throws IOException here, which the catch below logs.
                    InputStream is = httpsURLConnection.getInputStream();

                    Log.d("Response Code", String.valueOf(httpsURLConnection.getResponseCode()));
                    BufferedReader in = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                    // The reply is echoed one character at a time to standard output and is not
                    // used otherwise.
                    while (true) {
                        int ch = in.read();
                        if (ch == -1) {
                            break;
                        }
                        System.out.print((char) ch);
                    }
                    in.close();
                } catch (Exception e) {
                    Log.d("Error", "" + e);
                }
            }
        } catch (JSONException je) {
            Log.e("JSONException", "Error: " + je.toString());
        }
    }
}
