/*
 * Carries one grocery cart line between the app and SQLite. DatabaseHelper.addMart reads each
 * getter into the matching column of GROCERY_ITEM_DETAILS, so the fields line up one for one with
 * that table's twelve columns. The object is a plain mutable holder with no checks, so whatever
 * quantity, sub_total or mrp a caller sets is stored as it is.
 */
package in.dalvotec.www.dalvotec.Database;

public class MartList {

    /**
     * Stored in the INTEGER PRIMARY KEY column, so adding a second row with the same id makes the
     * insert fail and addMart return false.
     */
    private int item_id;
    /**
     * DatabaseHelper.checkShopId returns the first distinct value of this column, or "empty" when
     * the table has no rows.
     */
    private String shop_id;
    private String order_id;
    private String item;
    private int quantity;
    private int price;
    /**
     * Not derived here from price and quantity. DatabaseHelper.getTotalAmountMart sums this
     * column, so two lines with sub_total 120 and 80 give a cart total of "200".
     */
    private int sub_total;
    private String food_brand;
    private String mobile;
    private String date_time;
    private int mrp;
    private String item_weight;


    public MartList() {

    }

    public MartList(int item_id, String shop_id, String order_id, String item, int quantity, int price, int sub_total, String food_brand, String mobile, String date_time, int mrp, String item_weight) {
        this.item_id = item_id;
        this.shop_id = shop_id;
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
        return date_time;
    }

    public String getFood_brand() {
        return food_brand;
    }

    public String getItem() {
        return item;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getItem_weight() {
        return item_weight;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMrp() {
        return mrp;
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

    public String getShop_id() {
        return shop_id;
    }

    public int getSub_total() {
        return sub_total;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setFood_brand(String food_brand) {
        this.food_brand = food_brand;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setItem_weight(String item_weight) {
        this.item_weight = item_weight;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMrp(int mrp) {
        this.mrp = mrp;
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

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setSub_total(int sub_total) {
        this.sub_total = sub_total;
    }
}
