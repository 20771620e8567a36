/*
 * Bundles a Geocoder, a map point and three views into one object so they can be passed as a
 * single argument; the public fields are set once, in the constructor.
 */
package in.dalvotec.www.dalvotec.Model;

import android.location.Geocoder;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public class AsyncGeocoderObject {
    public Geocoder geocoder;
    public LatLng latLng;
    public TextView textView, textView2;
    public EditText editText;

    public AsyncGeocoderObject (Geocoder geocoder, LatLng latLng, TextView dialogTextView,
                                TextView dialogEditText2, EditText dialogEditText) {
        this.geocoder = geocoder;
        this.latLng = latLng;
        this.textView = dialogTextView;
        // The TextView parameter named dialogEditText2 is stored in textView2, and the EditText
        // parameter dialogEditText is stored in editText.
        this.textView2 = dialogEditText2;
        this.editText = dialogEditText;
    }
}
