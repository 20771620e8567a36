/*
 * Holds one slider entry: an image location plus the restaurant details that ViewPagerAdapter
 * copies into preferences when the slide is tapped. All values are set once in the constructor and
 * only read afterwards.
 */
package in.dalvotec.www.dalvotec.SliderImages;

public class ImagesList {

    private String image,name,res_id,spe,address,delivery_time,on_click;

    public ImagesList(String image, String name, String res_id, String spe, String address,String delivery_time,String on_click) {
        this.image = image;
        this.name = name;
        this.res_id = res_id;
        this.spe = spe;
        this.address = address;
        this.delivery_time = delivery_time;
        this.on_click = on_click;
    }

    /**
     * ViewPagerAdapter treats only the exact string "yes" as making the slide clickable.
     */
    public String getOn_click() {
        return on_click;
    }

    public String getAddress() {
        return address;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getRes_id() {
        return res_id;
    }

    public String getSpe() {
        return spe;
    }
}
