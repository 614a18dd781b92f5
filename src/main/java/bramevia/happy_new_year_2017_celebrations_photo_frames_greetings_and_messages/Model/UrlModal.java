package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One frame of a category: the URL of its full image ("main_url" in the frames data file).
 * Parcelable, because the category's list is passed to EditActivity as the "list" extra.
 */
public class UrlModal implements Parcelable {
    private String mainUrl;

    public UrlModal() {
    }

    protected UrlModal(Parcel in) {
        mainUrl = in.readString();
    }

    public static final Creator<UrlModal> CREATOR = new Creator<UrlModal>() {
        @Override
        public UrlModal createFromParcel(Parcel in) {
            return new UrlModal(in);
        }

        @Override
        public UrlModal[] newArray(int size) {
            return new UrlModal[size];
        }
    };

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainUrl);
    }
}
