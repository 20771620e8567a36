/*
 * Immutable holder for one menu item: the constructor takes every field as a String in the fixed
 * order id, res_id, category, name, type, price, status, url, and only getters follow.
 */
package in.dalvotec.www.dalvotec.Model;

/**
 * One menu item of a restaurant, as the menu endpoint sends it. All values are text.
 */
public class FoodItemList {

    private String id, res_id, category, name, type, price, status, url;

    /**
     * The argument order matters because all eight are Strings, so swapping two still compiles.
     * Price stays text, so callers must parse it before any arithmetic.
     */
    public FoodItemList(String id, String res_id, String category, String name, String type, String price, String status, String url) {
        this.id = id;
        this.res_id = res_id;
        this.category = category;
        this.name = name;
        this.type = type;
        this.price = price;
        this.status = status;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getRes_id() {
        return res_id;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
