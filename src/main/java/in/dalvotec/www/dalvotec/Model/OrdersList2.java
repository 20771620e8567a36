/*
 * Holds one order's six text fields, set once by the constructor and read by OrdersAdapter2 to
 * fill a row.
 */
package in.dalvotec.www.dalvotec.Model;

public class OrdersList2 {
    private String orderID;
    private String status;
    private String OrderDate;
    private String id;
    private String show_brand;
    private String brand;

    /**
     * orderID comes first and id fourth, unlike OrdersList, where Id leads; swapping them would
     * show the wrong value.
     */
    public OrdersList2(String orderID, String status, String OrderDate, String id, String brand, String show_brand) {
        this.orderID = orderID;
        this.status = status;
        this.OrderDate = OrderDate;
        this.id = id;
        this.brand = brand;
        this.show_brand = show_brand;
    }

    public String getBrand() {
        return brand;
    }

    public String getId() {
        return id;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getShow_brand() {
        return show_brand;
    }

    public String getStatus() {
        return status;
    }
}
