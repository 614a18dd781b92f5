package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

/**
 * App-open ad state: isShowingAd is true while a full-screen ad (or a screen the app opened over
 * itself, such as a picker) is in front, so that no app-open ad is shown over it.
 */
public class Openads {
    public static boolean isShowingAd = false;
}
