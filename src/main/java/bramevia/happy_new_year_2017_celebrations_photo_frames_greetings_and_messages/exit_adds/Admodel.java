/*
 * Plain holder for one promoted app read from the ads file: its number, name, icon URL and store
 * link, all kept as strings. readFromFile in ExitAddsActivity fills one per all_ads entry and
 * picks entries by comparing app_number with equals.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.exit_adds;

public class Admodel {
    String app_number;
    String app_name;
    String app_icon_link;
    String app_play_store_link;

    public String getApp_icon_link() {
        return app_icon_link;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_number() {
        return app_number;
    }

    public String getApp_play_store_link() {
        return app_play_store_link;
    }

    public void setApp_icon_link(String app_icon_link) {
        this.app_icon_link = app_icon_link;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_number(String app_number) {
        this.app_number = app_number;
    }

    public void setApp_play_store_link(String app_play_store_link) {
        this.app_play_store_link = app_play_store_link;
    }
}
