package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

/**
 * One "Trending" entry of the frames data file: the thumbnail URL, the full frame image URL
 * ("main_image") and its type (the entry's "name", a category key).
 */
public class TrendingModal {
    private String thumbnail;
    private String image;
    private String type;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
