/*
 * Holds one grocery order line as text, adding weight and brand to the name, quantity, price and
 * subtotal. The fields are public as well as exposed through getters.
 */
package in.dalvotec.www.dalvotec.Model;

public class ItemListGrocery {

    public String item_name,quantity,item_weight,food_brand,price,subtotal;

    /**
     * Parameter order is name, quantity, weight, brand, price, subtotal. All are Strings, so a
     * swapped argument still compiles.
     */
    public ItemListGrocery(String item_name, String quantity, String item_weight, String food_brand, String price, String subtotal){

        this.item_name = item_name;
        this.quantity = quantity;
        this.item_weight = item_weight;
        this.food_brand = food_brand;
        this.price = price;
        this.subtotal = subtotal;
    }

    public String getFood_brand() {
        return food_brand;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_weight() {
        return item_weight;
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
