/*
 * Holds one grocery cart line: the item, shop, order, mobile number, time, brand, weight, and the
 * integer price, mrp, quantity and subtotal. Every field is public and also has a plain getter and
 * setter, with no checks. The cart adapter changes quantity and sub_total in place on each plus or
 * minus tap, moving sub_total by one unit price per tap, so a line priced 40 at quantity 3 has
 * sub_total 120.
 */
package in.dalvotec.www.dalvotec.Model;

public class GroceryCartList 
{
    public int item_id, quantity, price, sub_total, mrp;
    public String order_id, Shop_id, mobile, date_time, item, food_brand, item_weight;

    /**
     * The argument order differs from the field declarations: shop_id comes second, and mrp and
     * item_weight come last, so check the order at each call site.
     */
    public GroceryCartList(int item_id, String shop_id, String order_id, String item, int quantity, int price, int sub_total, String food_brand, String mobile, String date_time, int mrp, String item_weight) {
        this.item_id = item_id;
        this.Shop_id = shop_id;
        this.order_id = order_id;
        this.item = item;
        this.quantity = quantity;
        this.price = price;
        this.sub_total = sub_total;
        this.food_brand = food_brand;
        this.mobile = mobile;
        this.date_time = date_time;
        this.mrp = mrp;
        this.item_weight = item_weight;
    }

    public String getDate_time() {
        return this.date_time;
    }

    public String getFood_brand() {
        return this.food_brand;
    }

    public String getItem() {
        return this.item;
    }

    public int getItem_id() {
        return this.item_id;
    }

    public String getItem_weight() {
        return this.item_weight;
    }

    public String getMobile() {
        return this.mobile;
    }

    public int getMrp() {
        return this.mrp;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public int getPrice() {
        return this.price;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getShop_id() {
        return this.Shop_id;
    }

    public int getSub_total() {
        return this.sub_total;
    }

    public void setDate_time(String str) {
        this.date_time = str;
    }

    public void setFood_brand(String str) {
        this.food_brand = str;
    }

    public void setItem(String str) {
        this.item = str;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setItem_weight(String str) {
        this.item_weight = str;
    }

    public void setMobile(String str) {
        this.mobile = str;
    }

    public void setMrp(int i) {
        this.mrp = i;
    }

    public void setOrder_id(String str) {
        this.order_id = str;
    }

    public void setPrice(int i) {
        this.price = i;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setShop_id(String str) {
        this.Shop_id = str;
    }

    /**
     * No link to quantity or price is enforced here; callers keep sub_total in step.
     */
    public void setSub_total(int sub_total) {
        this.sub_total = sub_total;
    }
}
