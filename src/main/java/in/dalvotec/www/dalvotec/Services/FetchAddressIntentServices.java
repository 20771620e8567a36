/*
 * Reverse-geocodes one Location into address text on a background worker and sends the outcome
 * back through a ResultReceiver carried in the starting Intent. onHandleIntent reads the receiver
 * and location extras, asks Geocoder for one address, and builds three newline-joined strings from
 * it: the address lines, the locality and the postal code. deliverResultToReceiver packs these
 * under the three result keys with a success or failure code. The receiver field is set from each
 * intent before any result is sent for it.
 */
package in.dalvotec.www.dalvotec.Services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentServices extends IntentService {

    private ResultReceiver resultReceiver;

    public FetchAddressIntentServices() {
        super("FetchAddressIntentServices");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The three strings travel together: on success they hold the address text, otherwise the
        // failure message for each key.
        String errorMessage="",errorMessage2="",errorMessage3="";


        if(intent!=null){
            resultReceiver=intent.getParcelableExtra(Constants.RECEIVER);

            Location location=intent.getParcelableExtra(Constants.LOCATION_DATA_EXTRA);

            // With no location extra nothing is sent, so the caller's receiver gets no callback at
            // all.
            if(location==null){
                return;
            }

            Geocoder geocoder=new Geocoder(this, Locale.getDefault());
            List<Address> addressList=null;

            try {
                // Asking for at most one result means only the first match is ever used.
                addressList = geocoder.getFromLocation(

                        location.getLatitude(),
                        location.getLongitude(),
                        1
                );
                // Reported when the lookup succeeds but finds no address
                errorMessage="Please select proper location";
                errorMessage2="Please select proper location";
                errorMessage3="Please select proper location";
            }catch (Exception e){
                // Any lookup exception becomes the message under all three keys; addressList stays
                // null, so the failure branch runs.
                errorMessage = e.getMessage();
                errorMessage2 = e.getMessage();
                errorMessage3 = e.getMessage();
            }

            if(addressList!=null && !addressList.isEmpty()){
                Address address=addressList.get(0);
                ArrayList<String> addressFragment=new ArrayList<>();
                ArrayList<String> addressFragment2=new ArrayList<>();
                ArrayList<String> addressFragment3=new ArrayList<>();


                // The bound is inclusive, and an address with no lines reports -1, which gives
                // empty strings. Locality and postal code are added once per address line, so an
                // address with two lines and locality Pune gives "Pune", newline, "Pune" as the
                // second string.
                for (int i=0;i<=address.getMaxAddressLineIndex();i++){
                    addressFragment.add(address.getAddressLine(i));
                    addressFragment2.add(address.getLocality());
                    addressFragment3.add(address.getPostalCode());
                }

                // The separator is the platform line separator, so each fragment lands on its own
                // line.
                errorMessage= TextUtils.join(System.getProperty("line.separator"),addressFragment);
                errorMessage2= TextUtils.join(System.getProperty("line.separator"),addressFragment2);
                errorMessage3= TextUtils.join(System.getProperty("line.separator"),addressFragment3);

                deliverResultToReceiver(Constants.SUCCESS_RESULT,errorMessage,errorMessage2,errorMessage3);



            }
            else {
                deliverResultToReceiver(Constants.FAILURE_RESULT,errorMessage,errorMessage2,errorMessage3);
            }

        }
    }

    /**
     * The receiver reads the three strings back by RESULT_DATA_KEY, RESULT_DATA_KEY2 and
     * RESULT_DATA_KEY3, and tells success from failure by the result code.
     */
    private void deliverResultToReceiver(int resultcode,String message,String message2,String message3){
        Bundle bundle=new Bundle();
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        bundle.putString(Constants.RESULT_DATA_KEY2, message2);
        bundle.putString(Constants.RESULT_DATA_KEY3, message3);
        resultReceiver.send(resultcode,bundle);
    }
}
