package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model;

/**
 * One sticker of a "<type> Stickers" array in the frames data file: its "id" (the name of the
 * saved file, id + ".png") and its image URL (the entry's "name").
 */
public class StickerModel {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
