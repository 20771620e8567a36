/*
 * Plain bean for one restaurant: ten String properties, each with a getter and setter, plus a
 * no-argument constructor, so the database can create the object and fill it by property name.
 */
package in.dalvotec.www.dalvotec.Model;

/**
 * One restaurant under "Restaurant Pincode/<pincode>" in the database. The empty constructor and
 * the setters let the database fill it.
 */
public class RestaurantsList {

    /**
     * The property names, including the underscore in delivery_time, must match the stored keys
     * for them to be filled; a key with no match leaves its field null.
     */
    private String id, name, specialisation, url, opening, closing, address, delivery_time, category, rating;

    /**
     * The database needs this constructor; the fields stay null until they are set.
     */
    public RestaurantsList() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecialisation() {
        return specialisation;
    }

    public void setSpecialisation(String specialisation) {
        this.specialisation = specialisation;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getClosing() {
        return closing;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The rating is text like every other field, so sorting or comparing it needs parsing first.
     */
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
