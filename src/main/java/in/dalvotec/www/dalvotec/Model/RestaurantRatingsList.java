/*
 * Read-only holder for one rating: name, rating, review and date_time are kept as the Strings
 * passed to the constructor, in that order, and returned by getters.
 */
package in.dalvotec.www.dalvotec.Model;

/**
 * One customer rating of a restaurant, as the ratings endpoint sends it.
 */
public class RestaurantRatingsList {

    private String name, rating, review, date_time;

    public RestaurantRatingsList(String name, String rating, String review, String date_time) {
        this.name = name;
        this.rating = rating;
        this.review = review;
        this.date_time = date_time;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getDate_time() {
        return date_time;
    }
}
