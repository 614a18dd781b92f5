package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

/**
 * One online category of the frames data file ("Online Category": id, name, icon url).
 */
public class CategoryModel {
    private String id;
    private String name;
    private String url;

    public void setId(String id) {
        this.id = id;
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
}
