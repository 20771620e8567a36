/*
 * Immutable record for one oxygen store, built from a JSON object in O2CylinderStores and read by
 * O2CylinderAdapter. All eight values, including the coordinates and cylinder count, are kept as
 * strings exactly as received. City and pincode are stored here but the adapter does not read
 * them.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.Model;

public class O2CylinderList {

    private String name, address, city, pincode, lat, lng, mobile, no_of_cylinder;

    public O2CylinderList(String name, String address, String city, String pincode, String lat, String lng, String mobile, String no_of_cylinder) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.pincode = pincode;
        this.lat = lat;
        this.lng = lng;
        this.mobile = mobile;
        this.no_of_cylinder = no_of_cylinder;
    }

    public String getName(){
        return name;
    }
    public String getAddress(){
        return address;
    }
    public String getCity(){
        return city;
    }
    public String getPincode(){
        return pincode;
    }
    public String getLat(){
        return lat;
    }
    public String getLng(){
        return lng;
    }
    public String getMobile(){
        return mobile;
    }
    public String getNo_of_cylinder(){
        return no_of_cylinder;
    }

}
