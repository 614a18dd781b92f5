package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

/**
 * One row of the old categories screen's search list: a bundled category (its icon drawable and
 * no URL) or an online one (image -1 and the icon's URL).
 */
public class CategoryItem {
    public int image;
    public String name;
    public String url;

    public CategoryItem(int image, String name, String url) {
        this.image = image;
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }
}
