/*
 * Holder for one donor from the server's list, with each value kept as the string the JSON gave.
 * The fields are private and have only getters, so the values are fixed once built.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.Model;

/**
 * One donor entry from the server's donor list, kept as the JSON strings.
 */
public class BloodDonorList {

    /**
     * show_mob is kept as the raw server string; nothing in this class interprets it.
     */
    private String name, address, blood_group, mobile, show_mob;

    public BloodDonorList(String name, String address, String blood_group, String mobile, String show_mob) {
        this.name = name;
        this.address = address;
        this.blood_group = blood_group;
        this.mobile = mobile;
        this.show_mob = show_mob;
    }

    public String getName() {
        return name;
    }
    public String getAddress() {
        return address;
    }
    public String getBlood_group() {
        return blood_group;
    }
    public String getMobile() {
        return mobile;
    }
    public String getShow_mob() {
        return show_mob;
    }
}
