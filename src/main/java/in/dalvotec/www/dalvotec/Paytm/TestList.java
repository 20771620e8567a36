/*
 * Serializable holder of three strings that are set only through the constructor and read by
 * getters; the no-arg constructor leaves all three null.
 */
package in.dalvotec.www.dalvotec.Paytm;

import java.io.Serializable;

public class TestList implements Serializable {

    private String name, age, cus_id;

    public TestList() {

    }


    public TestList(String name, String age, String cus_id) {
        this.name = name;
        this.age = age;
        this.cus_id = cus_id;
    }

    public String getAge() {
        return age;
    }

    public String getCus_id() {
        return cus_id;
    }

    public String getName() {
        return name;
    }

}
