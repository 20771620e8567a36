/*
 * Holds one order line with name, quantity, price and subtotal as text. The fields are public as
 * well as exposed through getters.
 */
package in.dalvotec.www.dalvotec.Model;

public class ItemList {

    public String item_name,quantity,price,subtotal;

    public ItemList(String item_name, String quantity, String price, String subtotal){

        this.item_name = item_name;
        this.quantity = quantity;
        this.price = price;
        this.subtotal = subtotal;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSubtotal() {
        return subtotal;
    }
}
