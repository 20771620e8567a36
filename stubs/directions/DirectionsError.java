// Stand-in for the Google-Directions-Android library's route error: carries a message.
package directions;

public class DirectionsError extends Exception {
    public DirectionsError(String message) {
        super(message);
    }
}
