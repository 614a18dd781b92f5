/*
 * Serializable holder for one item's name, thumbnail and main image strings plus a list of files.
 * The getters and setters read and replace the fields directly, with no checks.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Models;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ModelOffline implements Serializable {
    private String thumb_url;
    private String name;
    private String main_image;
    /**
     * The constructor and setter keep the caller's list itself rather than a copy, so later
     * changes to that list show through getCategoryList; ArrayList and File are both Serializable,
     * so the list is written out with the object.
     */
    private ArrayList<File> categoryList;

    public ModelOffline(String thumb_url, String name, String main_image, ArrayList<File> categoryList) {
        this.thumb_url = thumb_url;
        this.name = name;
        this.main_image = main_image;
        this.categoryList = categoryList;
    }

    public ArrayList<File> getCategoryList() {
        return categoryList;
    }

    public String getMain_image() {
        return main_image;
    }

    public String getName() {
        return name;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setCategoryList(ArrayList<File> categoryList) {
        this.categoryList = categoryList;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
