package in.dalvotec.www.dalvotec.Model;

/**
 * One page of the intro slider: a title, its description and an image.
 */
public class ScreenItem {

    public String title, description;
    public int screenImg;

    public ScreenItem(String title, String description, int screenImg) {
        this.title = title;
        this.description = description;
        this.screenImg = screenImg;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getScreenImg() {
        return screenImg;
    }
}
