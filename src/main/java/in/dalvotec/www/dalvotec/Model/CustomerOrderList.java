package in.dalvotec.www.dalvotec.Model;

/**
 * One day of the customer's jar card: jars delivered (sold), empties returned and the balance.
 */
public class CustomerOrderList {

    public String date, sold, empty, balance, url;

    public CustomerOrderList(String date, String sold, String empty, String balance, String url) {
        this.date = date;
        this.sold = sold;
        this.empty = empty;
        this.balance = balance;
        this.url = url;
    }
}
