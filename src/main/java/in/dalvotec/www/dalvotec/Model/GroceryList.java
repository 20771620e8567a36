/*
 * Read-only summary of one grocery order, with every value kept as text and exposed only through
 * getters.
 */
package in.dalvotec.www.dalvotec.Model;

public class GroceryList {

    private String address, order_id, res_id, status, pay_mode, tot_amt, date_time;

    /**
     * Address is the last constructor argument, though it is declared first. All parameters are
     * Strings, so a caller that swaps two of them still compiles.
     */
    public GroceryList(String order_id, String res_id, String status, String pay_mode, String tot_amt, String date_time, String address){

        this.order_id = order_id;
        this.res_id = res_id;
        this.status = status;
        this.pay_mode = pay_mode;
        this.tot_amt = tot_amt;
        this.date_time = date_time;
        this.address = address;

    }

    public String getAddress() {
        return address;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public String getRes_id() {
        return res_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTot_amt() {
        return tot_amt;
    }
}
