/*
 * Holds one order's six text fields (IDs, status, date, brand and display brand) as immutable
 * strings set once by the constructor and read through getters.
 */
package in.dalvotec.www.dalvotec.Model;

public class OrdersList {
    private String orderID;
    private String status;
    private String orderDate;
    private String Id;
    private String show_brand;
    private String brand;

    /**
     * Arguments start with Id, then orderID; OrdersList2 takes these in a different order, so
     * callers must match each class.
     */
    public OrdersList(String Id, String orderID, String status, String orderDate, String brand, String show_brand) {
        this.Id = Id;
        this.orderID = orderID;
        this.status = status;
        this.orderDate = orderDate;
        this.brand = brand;
        this.show_brand = show_brand;
    }

    public String getBrand() {
        return brand;
    }

    public String getId() {
        return Id;
    }

    public String getOrderDate() {
        return orderDate;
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
