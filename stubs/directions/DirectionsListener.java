// Stand-in for the route callbacks of the Google-Directions-Android library (not served by the
// registry; its routes come from Google's Directions service): the four callbacks the app implements.
package directions;

import java.util.ArrayList;

public interface DirectionsListener {
    void onRoutesReceived(ArrayList<RouteData> routes);

    void onRouteError(DirectionsError error);

    void onDirectionsStarted();

    void onDirectionsFinished();
}
