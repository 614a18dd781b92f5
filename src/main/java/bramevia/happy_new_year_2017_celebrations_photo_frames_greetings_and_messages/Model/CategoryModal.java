package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model;

/**
 * One category of the frames data file's "categories" array: its icon URL and its name, which is
 * also the key of the category's own array of frames.
 */
public class CategoryModal {
    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
