/*
 * Mutable record for one food cart row: item id, restaurant id, order id, item name, quantity,
 * unit price, subtotal, category, mobile number and timestamp. The cart adapter reads it to fill a
 * row and writes quantity and subtotal back after each plus or minus change.
 */
package in.dalvotec.www.dalvotec.Model;

public class FoodCartList {

    public int item_id;
    public String res_id, order_id, item;
    /**
     * The cart adapter keeps sub_total in step with quantity times price by adding or subtracting
     * price on each change. Example: 3 at 40 gives 120. Nothing here enforces that relation.
     */
    public int quantity, price, sub_total;
    public String category, mobile, date_time;

    /**
     * Arguments follow the field order. Several neighbouring parameters are Strings, so swapping
     * two of them still compiles.
     */
    public FoodCartList(int item_id,
                        String res_id,
                        String order_id,
                        String item,
                        int quantity,
                        int price,
                        int sub_total,
                        String category,
                        String mobile,
                        String date_time) {
        this.item_id = item_id;
        this.res_id = res_id;
        this.order_id = order_id;
        this.item = item;
        this.quantity = quantity;
        this.price = price;
        this.sub_total = sub_total;
        this.category = category;
        this.mobile = mobile;
        this.date_time = date_time;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getRes_id() {
        return res_id;
    }

    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Called by the cart adapter only after the stored row has been updated, so the object matches
     * the store.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSub_total() {
        return sub_total;
    }

    /**
     * Written together with quantity, so both stay consistent on a rebind.
     */
    public void setSub_total(int sub_total) {
        this.sub_total = sub_total;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
