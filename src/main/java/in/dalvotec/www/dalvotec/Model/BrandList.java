/*
 * Holds a brand or shop entry as plain strings, each with a getter and setter. The three-argument
 * constructor fills only name, url and show_name. Image, rating, title, address, open_close and
 * time stay null until their setters are called. The no-argument constructor leaves every field
 * null, so callers fill it entirely through the setters.
 */
package in.dalvotec.www.dalvotec.Model;

public class BrandList {

    public String name, url, show_name;
    public String image, rating, title, address, open_close, time;
    public BrandList(){

    }
    /**
     * Arguments go in the same order as the fields: name, url, show_name.
     */
    public BrandList(String name, String url, String show_name) {
        this.name = name;
        this.url = url;
        this.show_name = show_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpen_close() {
        return open_close;
    }

    public void setOpen_close(String open_close) {
        this.open_close = open_close;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
