/*
 * Holds one home-service category: image URL, title, an on_off value and a reason, all strings.
 * The constructor takes them in the order image, title, on_off, reason, which differs from the
 * field declaration order.
 */
package in.dalvotec.www.dalvotec.HomeServices.Model;

public class HomeCategoryList {

    public String on_off, image, title, reason;

    public HomeCategoryList(String image, String title, String on_off, String reason) {
        this.image = image;
        this.title = title;
        this.on_off = on_off;
        this.reason = reason;


    }
    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getOn_off() {
        return on_off;
    }

    public String getReason() {
        return reason;
    }
}
