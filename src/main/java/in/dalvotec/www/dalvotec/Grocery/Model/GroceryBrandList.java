/*
 * Holds one brand row: name, logo URL and shop id, set by the constructor and exposed through
 * getters as well as public fields.
 */
package in.dalvotec.www.dalvotec.Grocery.Model;

public class GroceryBrandList {

    public String brand_name, url, shop_id;

    public GroceryBrandList(String brand_name, String url, String shop_id) {
        this.brand_name = brand_name;
        this.url = url;
        this.shop_id = shop_id;
    }

    public String getBrand_name () {
        return brand_name;
    }

    public String getUrl() {
        return url;
    }

    public String getShop_id() {
        return shop_id;
    }

}
