package in.dalvotec.www.dalvotec.Model;

public class BrandList {

    public String name, url, show_name;
    /**
     * Leaves every field null until the setters run.
     */
    public BrandList(){

    }
    /**
     * Argument order is name, url, show_name.
     */
    public BrandList(String name, String url, String show_name) {
        this.name = name;
        this.url = url;
        this.show_name = show_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }
}
