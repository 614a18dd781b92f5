/*
 * Shows one tab of stickers in a three-column grid and hands the chosen sticker's file path back
 * to the host activity. The fragment reads the JSON at MainActivity.allFramesTextFilePath, takes
 * the array keyed by the tab's type plus " Stickers", and turns each entry into a StickerModel in
 * myModels. With a network, the grid uses StickersAdapterOnline with native ads mixed in; without
 * one, it uses the plain StickerAdapter. On a tap, a file already saved under the tab's folder
 * whose base name equals the sticker id is returned at once. Otherwise the image is downloaded,
 * saved as the id plus ".png", and that path is returned; either way the activity finishes with
 * RESULT_OK and a "path" extra.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Stickers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Constants;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.KprogressHUD.KProgressHUD;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.StickerModel;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.MainActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Models.ProgressBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both adapters call back here, and both callbacks resolve a tap the same way.
 */
public class StickerFragment extends Fragment implements StickersAdapterOnline.StickerOnlineClickListener,StickerAdapter.StickerOfflineClickListener {
    private RecyclerView sticker_recycleview;
    private int tabPositon;
    private KProgressHUD kProgressHUD;
    StickerAdapter stickerAdapter;
    private JSONObject json;
    private String stickerIcon,stickerType,storagepath;
    private ArrayList<String> allpaths,allnames;
    /**
     * Grid rows for the ad layout: Integer sticker indexes with ad objects inserted at ad slots.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Runs parallel to mRecyclerViewItems: the sticker index for a sticker row, 0 for an ad row.
     */
    private List<Object> mRecyclerViewItems_positions = new ArrayList<>();
    private StickersAdapterOnline stickersAdapterOnline;


    /**
     * An ad goes at every list index i where i % 22 == 3, so ads fall at rows 3, 25, 47, and so
     * on.
     */
    private static int ITEMS_PER_AD = 22;
    /**
     * Set from the count of loaded native ads in setonlineadapterOnline, and used as the bound for
     * the random ad pick.
     */
    private int NUMBER_OF_ADS = 0;

    /**
     * Same order as the JSON array, and tap positions index into this list.
     */
    private ArrayList<StickerModel> myModels = new ArrayList<>();


    /**
     * Makes the tab's download folder if needed, so the later scan finds a directory and saves
     * have somewhere to go.
     */
    private void createFolder() {

        File dir = new File(storagepath);
        if (!dir.exists()){
            dir.mkdirs();
        }
    }

    /**
     * Rebuilds two parallel lists from the files in storagepath: the name cut at its first dot,
     * and the absolute path at the same index. For example, "12.png" gives name "12". The scan
     * runs only when the view is created.
     */
    private void getnamesandpaths() {
        allnames = new ArrayList<String>();
        allpaths = new ArrayList<String>();

        File storagedir = new File(storagepath);
        if (storagedir.isDirectory()) {
            File[] listFile = storagedir.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                String filename = listFile[i].getName();
                int endindex = filename.indexOf(".");
                filename = filename.substring(0, endindex);
                allnames.add(filename);
                allpaths.add(listFile[i].getAbsolutePath());
            }


        }
    }

    /**
     * Fills both lists with 0..itemcount-1, then inserts a random native ad at each ad slot. The
     * lists must be empty first, since add(i, i) only acts as an append when the size equals i.
     * The loop re-reads size, so inserted ads extend it. For itemcount 5: items [0,1,2,3,4] become
     * [0,1,2,ad,3,4], and positions become [0,1,2,0,3,4].
     */
    private void insertUnifiedAds(int itemcount) {
        for (int i =0;i<itemcount;i++){
            mRecyclerViewItems.add(i);
            mRecyclerViewItems_positions.add(i,i);
        }
        Random rand = new Random();
        for (int i = 0; i <mRecyclerViewItems.size() ; i++) {

            if (i%ITEMS_PER_AD==3) {
                // Picks any of the loaded ads for each slot, so one ad can repeat. NUMBER_OF_ADS
                // must be above 0, which the caller checks first.
                mRecyclerViewItems.add(i, SplashActivity.mNativeAds.get(rand.nextInt(NUMBER_OF_ADS)));
                mRecyclerViewItems_positions.add(i, 0);
            }
        }
    }


    /**
     * Same slot layout as insertUnifiedAds, but every slot holds the one
     * SplashActivity.adviewNative object.
     */
    private void insertUnifiedAds2(int itemcount) {
        for (int i =0;i<itemcount;i++){
            mRecyclerViewItems.add(i);
            mRecyclerViewItems_positions.add(i,i);
        }
        for (int i = 0; i <mRecyclerViewItems.size() ; i++) {
            if (i%ITEMS_PER_AD==3) {
                mRecyclerViewItems.add(i, SplashActivity.adviewNative);
                mRecyclerViewItems_positions.add(i, 0);
            }
        }
    }


    /**
     * Stores the tab index and the sticker type in the arguments, which onCreateView reads back.
     */
    public static StickerFragment newInstance(int tabPosition, String stepName) {
        StickerFragment myFragment = new StickerFragment();

        Bundle args = new Bundle();
        args.putInt("tab_pos", tabPosition);
        args.putString("type", stepName);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Reads the whole file into text, parses it, and fills myModels from the array under
     * stckerType before choosing an adapter. Read or parse failures are only printed, and the
     * steps after them go on.
     */
    private void readFromFile(String stckerType) {

        File file = new File(MainActivity.allFramesTextFilePath);
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            // Each line is appended with '\n', so JSONObject receives the full file text.
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonText = text.toString();
        try {
            json = new JSONObject(jsonText);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {

            // A missing key, or an entry without "id" or "name", throws JSONException here or in
            // the loop; the catch below then skips setting any adapter.
            JSONArray jsonArray = json.getJSONArray(stckerType);
            // A view made again (the page paged back in) reads the file again, so the list starts empty.
            myModels.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject stickerObject = jsonArray.getJSONObject(i);


                String id = stickerObject.getString("id");
                String name = stickerObject.getString("name");


                StickerModel stickerModel = new StickerModel();
                stickerModel.setId(id);
                // The entry's "name" value is stored as the sticker's URL, and that is what the
                // adapters load and DownloadImage fetches.
                stickerModel.setUrl(name);

                myModels.add(stickerModel);

            }
            // The adapter is chosen only after myModels is complete, so whichever adapter is used
            // sees every sticker.
            if (Constants.isNetworkAvailable(getContext())) {

                setonlineadapterOnline(myModels.size());
            }
            else {
                setofflineadapter();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_category, container, false);
        try {


            Bundle args = getArguments();
            tabPositon = args.getInt("tab_pos",0);
            stickerType = args.getString("type");
            // For type "Love", the key and folder name become "Love Stickers".
            stickerType =stickerType+" Stickers";
            System.out.println("StickerPathhh tabPositon "+tabPositon+" stickerType "+stickerType);

            String path = getContext().getFilesDir().getAbsolutePath();
            // For type "Love", this gives <files dir>/All Photo Frames/.Downloads/Love Stickers.
            storagepath=path+ File.separator +"All Photo Frames"+File.separator+".Downloads"+File.separator+stickerType;

            System.out.println("StickerPathhh storagepath "+storagepath);
            // Runs before getnamesandpaths; otherwise isDirectory would be false and no saved
            // stickers would be found.
            createFolder();


            sticker_recycleview = v.findViewById(R.id.sticker_recycleview);




            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
            sticker_recycleview.setLayoutManager(gridLayoutManager);
            // Fills allnames and allpaths before the adapter exists, so they are ready before any
            // tap arrives.
            getnamesandpaths();


            readFromFile(stickerType);



        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;

    }
    /**
     * Writes the bitmap as ID_FRAME plus ".png" in the tab's folder and returns its absolute path.
     * That base name is what getnamesandpaths later matches against the sticker id.
     */
    private String saveDownloadedImage(Bitmap finalBitmap,String ID_FRAME) {

        File file = null;
        try {
            File myDir = new File(storagepath);
            myDir.mkdirs();
            String fileName = ID_FRAME + ".png";

            file = new File(myDir, fileName);
            // Removes an earlier file of the same name, so the new download replaces it.
            if (file.exists()) {
                file.delete();
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect here.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the new file; the completion callback does nothing.
            MediaScannerConnection.scanFile(getContext(), new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
    /**
     * Fetches one sticker image off the main thread and passes it back as the activity result.
     * onPreExecute and onPostExecute run on the main thread, around the background fetch.
     */
    private class DownloadImage extends AsyncTask<Void, Void, Bitmap> {
        String url;
        String ID;
        private Bitmap myBitmap;
        private ProgressBuilder progress;

        public DownloadImage(String url, String ID) {
            this.url = url;
            this.ID = ID;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // try-with-resources closes the stream; decodeStream returns null when the data isn't
            // an image, and an exception also leaves myBitmap null.
            try (InputStream in = new URL(url).openStream()) {
                myBitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return myBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            try {
                // A failed download writes no file and returns nothing, so a later tap tries again.
                if (bitmap == null) {
                    kProgressHUD.dismiss();
                    Toast.makeText(getContext(), "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The path of the saved file goes back under the same "path" extra that the
                // local-file branch uses.
                String path = saveDownloadedImage(bitmap, ID);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                if (kProgressHUD.isShowing()) {
                    kProgressHUD.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The HUD is stored in the fragment field, so onPostExecute dismisses this same one on
            // either outcome.
            kProgressHUD = KProgressHUD.create(getContext())
                    .setStyle(KProgressHUD.Style.SPIN_DETERMINATE)
                    .setLabel("Downloading...")
                    .setCancellable(false)
                    .setDimAmount(0.5f);
            kProgressHUD.show();

        }
    }


    @Override
    public void onlineStickerClick(final  int position) {

        StickerModel stickerModel = myModels.get(position);
        if(allnames.size()>0) {

            // contains() guards the loop, so the loop is sure to find a match; break stops at the
            // first matching file.
            if (allnames.contains(stickerModel.getId())) {
                for (int j = 0; j < allnames.size(); j++) {


                    if (allnames.get(j).equals(stickerModel.getId())) {
                        String stickerPath = allpaths.get(j);
                        Intent intent = new Intent();
                        intent.putExtra("path", stickerPath);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        break;

                    }
                }
            } else {
                // The sticker is not saved yet, so it needs a download, and that needs a network.
                if (Constants.isNetworkAvailable(getContext())) {
                    new DownloadImage(stickerModel.getUrl(), stickerModel.getId()).execute();
                } else {
                    LayoutInflater layoutInflater = getLayoutInflater();
                    // The custom toast layout is inflated with the activity's toast container as
                    // parent and shown centred vertically.
                    View view = layoutInflater.inflate(R.layout.custom_toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout));

                    TextView t = (TextView) view.findViewById(R.id.toasttext);
                    t.setText("Please check the connection.. ");
                    Toast toast = new Toast(getActivity());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setView(view);
                    toast.show();
                }
            }

        }
        else {
            // With no saved files at all, every tap needs the network.
            if (Constants.isNetworkAvailable(getContext())) {

                new DownloadImage(stickerModel.getUrl(),stickerModel.getId()).execute();
            }
            else {
                LayoutInflater layoutInflater = getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.custom_toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout));

                TextView t = (TextView) view.findViewById(R.id.toasttext);
                t.setText("Please check the connection.. ");
                Toast toast = new Toast(getActivity());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setView(view);
                toast.show();
            }
        }
    }

    @Override
    public void offlineStickerClick(final int position) {

        StickerModel stickerModel = myModels.get(position);
        if(allnames.size()>0) {

            if (allnames.contains(stickerModel.getId())) {
                for (int j = 0; j < allnames.size(); j++) {


                    if (allnames.get(j).equals(stickerModel.getId())) {
                        String stickerPath = allpaths.get(j);
                        Intent intent = new Intent();
                        intent.putExtra("path", stickerPath);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        break;

                    }
                }
            } else {
                if (Constants.isNetworkAvailable(getContext())) {
                    new DownloadImage(stickerModel.getUrl(), stickerModel.getId()).execute();
                } else {
                    LayoutInflater layoutInflater = getLayoutInflater();
                    View view = layoutInflater.inflate(R.layout.custom_toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout));

                    TextView t = (TextView) view.findViewById(R.id.toasttext);
                    t.setText("Please check the connection.. ");
                    Toast toast = new Toast(getActivity());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setView(view);
                    toast.show();
                }
            }

        }
        else {
            if (Constants.isNetworkAvailable(getContext())) {

                new DownloadImage(stickerModel.getUrl(),stickerModel.getId()).execute();
            }
            else {
                LayoutInflater layoutInflater = getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.custom_toast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout));

                TextView t = (TextView) view.findViewById(R.id.toasttext);
                t.setText("Please check the connection.. ");
                Toast toast = new Toast(getActivity());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setView(view);
                toast.show();
            }
        }

    }

    /**
     * Plain grid with no ads; it replaces any adapter set before.
     */
    public void setofflineadapter() {

        stickerAdapter = new StickerAdapter(getActivity(), myModels);
        sticker_recycleview.setAdapter(stickerAdapter);
        stickerAdapter.setStickerOnClickListener(this);
    }
    public void setonlineadapterOnline(int myModelsSize) {
        // Clears both lists so the insert helpers start from index 0 and a rebuilt view gets no
        // duplicate rows.
        mRecyclerViewItems.clear();
        mRecyclerViewItems_positions.clear();

        sticker_recycleview.setHasFixedSize(true);
        sticker_recycleview.setVisibility(View.VISIBLE);

        // With any ads loaded, each ad slot gets a random one; otherwise the single adviewNative
        // is used if isNativeInstall is set, and failing both, the plain adapter.
        NUMBER_OF_ADS = SplashActivity.mNativeAds.size();
        if (NUMBER_OF_ADS>0){
            insertUnifiedAds(myModelsSize);
            System.out.println("StickerPathhh  NUMBER_OF_ADS>0");
            stickersAdapterOnline = new StickersAdapterOnline(getContext(),myModels,mRecyclerViewItems,mRecyclerViewItems_positions);

            GridLayoutManager manager = new GridLayoutManager(requireActivity(), 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // view type 1 spans all three columns, view type 0 takes one
                    switch(stickersAdapterOnline.getItemViewType(position)) {
                        case StickersAdapterOnline.UNIFIED_NATIVE_AD_VIEW_TYPE:
                            return 3;
                        case StickersAdapterOnline.MENU_ITEM_VIEW_TYPE:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });
            sticker_recycleview.setLayoutManager(manager);
            sticker_recycleview.setAdapter(stickersAdapterOnline);
            stickersAdapterOnline.setStickerOnClickListener(this);
        }
        else {
            // No ad objects are loaded, but the flag allows the single shared native view in every
            // slot.
            if(SplashActivity.isNativeInstall){
                System.out.println("StickerPathhh  isNativeInstall");
                insertUnifiedAds2(myModelsSize);
                stickersAdapterOnline = new StickersAdapterOnline(getContext(),myModels,mRecyclerViewItems,mRecyclerViewItems_positions);

                GridLayoutManager manager = new GridLayoutManager(requireActivity(), 3);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // view type 1 spans all three columns, view type 0 takes one
                        switch(stickersAdapterOnline.getItemViewType(position)) {
                            case StickersAdapterOnline.UNIFIED_NATIVE_AD_VIEW_TYPE:
                                return 3;
                            case StickersAdapterOnline.MENU_ITEM_VIEW_TYPE:
                                return 1;
                            default:
                                return -1;
                        }
                    }
                });
                sticker_recycleview.setLayoutManager(manager);
                sticker_recycleview.setAdapter(stickersAdapterOnline);
                stickersAdapterOnline.setStickerOnClickListener(this);
            }
            else {
                // No ads of either kind, so the grid falls back to the plain adapter and its
                // three-column layout from onCreateView.
                System.out.println("StickerPathhh  else");
                stickerAdapter = new StickerAdapter(getContext(), myModels);
                sticker_recycleview.setAdapter(stickerAdapter);
                stickerAdapter.setStickerOnClickListener(this);
            }
        }

    }
}
