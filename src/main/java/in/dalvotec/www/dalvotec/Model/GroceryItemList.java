/*
 * Holds one grocery item as text fields for GroceryItemAdapter. That adapter shows the fields in a
 * row, treats status "2" as unavailable and a url of the literal text "null" as no image.
 */
package in.dalvotec.www.dalvotec.Model;

public class GroceryItemList {

    private String id,category,name,price,status,res_id,brand,qty,mrp,url;

    /**
     * The parameter order differs from the field declaration: res_id follows id, brand comes
     * before price, and url is last. Callers must pass values in this order, since every parameter
     * is a String and a swap would not fail to compile.
     */
    public GroceryItemList(String id,String res_id,String category,String name,String brand,String price,String status,String qty,String mrp,String url){

        this.id = id;
        this.res_id = res_id;
        this.category = category;
        this.name = name;
        this.brand = brand;
        this.price = price;
        this.status = status;
        this.qty = qty;
        this.mrp = mrp;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getRes_id() {
        return res_id;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getQty() {
        return qty;
    }

    public String getMrp() {
        return mrp;
    }

    public String getUrl() {
        return url;
    }

}
