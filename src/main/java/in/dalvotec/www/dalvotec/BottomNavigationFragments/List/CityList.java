/*
 * A plain bean with a no-argument constructor and public getters and setters for name, image and
 * url. This is the shape that reflection-based data mappers need.
 */
package in.dalvotec.www.dalvotec.BottomNavigationFragments.List;

/**
 * One serving city under "Serving Cities": its name and picture.
 */
public class CityList {
    public String name, image, url;

    public CityList() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
