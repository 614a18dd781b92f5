package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.creations;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain grid of the saved pictures (Creations.imagePaths) in Creations, without ad rows: the
 * SelectableAdapter over the photo indexes alone, so every position is its own photo index.
 */
public class FileGridAdapter extends SelectableAdapter {

    public interface Listener {
        interface Base extends SelectableAdapter.Listener.Callback {
        }
    }

    public FileGridAdapter(Listener.Base listener, Creations activity) {
        super(listener, activity, new ArrayList<Object>(photoIndexes()), photoIndexes());
    }

    private static List<Integer> photoIndexes() {
        List<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i < Creations.imagePaths.size(); i++) {
            indexes.add(i);
        }
        return indexes;
    }
}
