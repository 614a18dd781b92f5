package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

/**
 * Loader of the old editor's online sticker panel (SecondClass's onlinesticker_typelayout). The
 * editor only creates one: nothing opens that panel, stickers come from StickersActivity.
 */
public class StickerLoader {
}
