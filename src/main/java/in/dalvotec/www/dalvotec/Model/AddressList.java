/*
 * Holds one saved address: text, category, id, a default flag stored as a string, and an email,
 * each with a getter and setter. The no-argument constructor leaves every field null. The full
 * constructor takes address, category, id, default and email in that order.
 */
package in.dalvotec.www.dalvotec.Model;

public class AddressList {

    /**
     * default_ has a trailing underscore because default is a reserved word in Java; its accessors
     * are getDefault and setDefault.
     */
    public String id, address, category, default_, email;

    public  AddressList(){

    }
    public AddressList(String address, String category, String id, String deFault, String email) {
        this.address = address;
        this.category = category;
        this.id = id;
        this.default_ = deFault;
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDefault() {
        return default_;
    }

    public void setDefault(String deFault) {
        this.default_ = deFault;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
