// Stand-in for the Google-Directions-Android library's route: the points of one route.
package directions;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class RouteData {
    private final List<LatLng> points;

    public RouteData(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
