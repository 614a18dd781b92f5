/*
 * Holds one int colour value, which is zero until set, behind a plain getter and setter.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Models;

public class ThemeColor {
    private int theme_color;

    public int getTheme_color() {
        return theme_color;
    }

    public void setTheme_color(int theme_color) {
        this.theme_color = theme_color;
    }
}
