/*
 * Carries one food order line to and from SQLite. DatabaseHelper.addFood copies each of its ten
 * fields into the same-named column of ORDER_ITEM_DETAILS, and no field is checked or computed
 * here.
 */
package in.dalvotec.www.dalvotec.Database;

public class ResList {

    /**
     * Becomes the table's INTEGER PRIMARY KEY, so a repeated id is rejected and addFood returns
     * false.
     */
    private int item_id;
    /**
     * DatabaseHelper.checkResId reads back the first distinct value of this column, or "empty" if
     * the table has no rows.
     */
    private String res_id;
    private String order_id;
    private String item;
    private int quantity;
    private int price;
    /**
     * Set by the caller. getTotalAmountFood adds this column across rows, and updateItemFood
     * rewrites it together with quantity in the table, not in this object.
     */
    private int sub_total;
    private String category;
    private String mobile;
    private String date_time;


    public ResList() {

    }

    public ResList(int item_id, String res_id, String order_id, String item, int quantity, int price, int sub_total, String category, String mobile, String date_time) {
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

    public String getCategory() {
        return category;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getItem() {
        return item;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRes_id() {
        return res_id;
    }

    public int getSub_total() {
        return sub_total;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }

    public void setSub_total(int sub_total) {
        this.sub_total = sub_total;
    }
}
