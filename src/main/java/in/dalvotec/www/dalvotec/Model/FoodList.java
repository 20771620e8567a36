/*
 * Immutable record of one placed food order, holding every value as text: order and restaurant
 * ids, status, payment mode, total, timestamp, address, discount or delivery fee amount, gst and
 * charges.
 */
package in.dalvotec.www.dalvotec.Model;

public class FoodList {
    /**
     * Amounts are kept as Strings, so any arithmetic needs parsing, which throws on text that is
     * not a number.
     */
    private String order_id, res_id, status, pay_mode, tot_amt, date_time, address, dis_delfee_amt, gst, charges;

    /**
     * All ten parameters are Strings in field order. A swapped argument compiles and only shows up
     * as a wrong getter value.
     */
    public FoodList(String order_id,
                    String res_id,
                    String status,
                    String pay_mode,
                    String tot_amt,
                    String date_time,
                    String address,
                    String dis_delfee_amt,
                    String gst,
                    String charges) {
        this.order_id = order_id;
        this.res_id = res_id;
        this.status = status;
        this.pay_mode = pay_mode;
        this.tot_amt = tot_amt;
        this.date_time = date_time;
        this.address = address;
        this.dis_delfee_amt = dis_delfee_amt;
        this.gst = gst;
        this.charges = charges;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getRes_id() {
        return res_id;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public String getTot_amt() {
        return tot_amt;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getAddress() {
        return address;
    }

    public String getDis_delfee_amt() {
        return dis_delfee_amt;
    }

    public String getGst() {
        return gst;
    }

    public String getCharges() {
        return charges;
    }
}
