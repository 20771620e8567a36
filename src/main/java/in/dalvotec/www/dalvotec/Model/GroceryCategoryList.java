package in.dalvotec.www.dalvotec.Model;

/**
 * One shop category under "Grocery Category/<pincode>" in the database. The empty constructor and
 * the setter let the database fill it.
 */
public class GroceryCategoryList {

    private String name;

    public GroceryCategoryList() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
