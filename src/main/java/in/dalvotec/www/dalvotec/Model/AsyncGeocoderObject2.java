/*
 * Bundles a Geocoder, a map point and one EditText in a single constructor call so the three can
 * be handed on as one argument.
 */
package in.dalvotec.www.dalvotec.Model;

import android.location.Geocoder;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

public class AsyncGeocoderObject2 {
    public Geocoder geocoder;
    public LatLng latLng;
    public EditText editText;

    public AsyncGeocoderObject2 (Geocoder geocoder, LatLng latLng,
                                 EditText mapDefaultSelectedText) {
        this.geocoder = geocoder;
        this.latLng = latLng;
        this.editText = mapDefaultSelectedText;
    }
}
