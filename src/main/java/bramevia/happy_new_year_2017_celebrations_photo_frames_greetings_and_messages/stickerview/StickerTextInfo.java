package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.stickerview;

/**
 * Description of one text sticker that the editors hand to AutofitTextRel: its box in the sticker
 * layer (the position and size of ComponentInfo), the text, the font file name under
 * assets/fonts/ (for example "f1.ttf") and the text colour.
 */
public class StickerTextInfo extends ComponentInfo {
    private String TEXT;
    private String FONT_NAME;
    private int TEXT_COLOR;

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getFONT_NAME() {
        return FONT_NAME;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public int getTEXT_COLOR() {
        return TEXT_COLOR;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }
}
