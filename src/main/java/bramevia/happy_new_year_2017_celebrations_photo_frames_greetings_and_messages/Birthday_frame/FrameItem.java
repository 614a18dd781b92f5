package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Birthday_frame;

/**
 * One frame of the old frame chooser (BackGroundSelection) and of the old editor's frame strip
 * (SecondClass). A bundled frame holds its drawable id; a downloadable one holds a thumbnail
 * drawable, its URL and the name it is saved under. The two screens name the same members
 * differently: setPredefined/setFrame, setImageResource/setThumbnail, setNew/setDownloadable,
 * setImageName/setName, getFrameId/getFrameResource, and the flag as predefined/isLocal.
 */
public class FrameItem {
    /** True for a bundled frame; isLocal always holds the same value. */
    public boolean predefined;
    public boolean isLocal;
    private int frameId;
    private int imageResource;
    private boolean isNew;
    private String name;
    private String index;
    private String url;

    public void setPredefined(boolean predefined, int frameId) {
        this.predefined = predefined;
        this.isLocal = predefined;
        this.frameId = frameId;
    }

    public void setFrame(boolean isLocal, int frameId) {
        setPredefined(isLocal, frameId);
    }

    public boolean isPredefined() {
        return predefined;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getFrameResource() {
        return frameId;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setThumbnail(int thumbnail) {
        setImageResource(thumbnail);
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getThumbnail() {
        return imageResource;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setDownloadable(boolean downloadable) {
        setNew(downloadable);
    }

    public void setImageName(String name) {
        this.name = name;
    }

    public void setName(String name) {
        setImageName(name);
    }

    public String getName() {
        return name;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
