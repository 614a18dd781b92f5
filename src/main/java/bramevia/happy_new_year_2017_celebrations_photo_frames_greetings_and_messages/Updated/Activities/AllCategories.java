/*
 * Shows a grid of categories in a fragment, with a search field that filters it. Each category's
 * name and icon come from the JSON file at MainActivity.allFramesTextFilePath, under the
 * "categories" key, and are collected into categoriesArrayList. That list backs an
 * AllCategoriesAdapter in a three-column grid, and backgrounds supplies one random gradient bitmap
 * per category to the same adapter. initilise, run from onCreateView, wires up the views and
 * starts the loading shimmer; change() stops the shimmer and reloads when online, or shows the
 * retry panel when not. Typing filters through onTextChanged, while the search button, the
 * keyboard listener and the icon animations switch the header between title and search field.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.CategoryModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.AllCategoriesAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Random;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllCategories extends Fragment implements View.OnClickListener, TextWatcher {

    AllCategoriesAdapter adapter;
    RecyclerView recyclerView;
    ShimmerFrameLayout shimmerLayout;
    LinearLayout toolbar;
    LinearLayout retryLayout;
    View rootView;
    ImageView searchButton;
    private EditText editText;
    private TextView no_items;
    private TextView categories_;
    LinearLayout editLayout;
    /**
     * Set true when the soft keyboard opens and false when the keyboard listener collapses the
     * search field; being public and static, one value is shared by every instance and readable
     * from other classes.
     */
    public static boolean ISOPEN;
    /**
     * Start colours of the gradients, paired by index with the end colours in gradientcolor2; both
     * arrays hold eight entries, so any index from 0 to 7 is valid in both.
     */
    public final String[] gradientcolor1 = {"#FE87CF", "#B499FD", "#FAD634", "#7EDBF2", "#89D280", "#FCA01A",
            "#f4a261", "#017a8f"};
    public final String[] gradientcolor2 = {"#F952BD", "#7456E6", "#FEA704", "#0BBAFD", "#3FC12E", "#FB5A2F",
            "#e9c46a", "#0098b3"};
    /**
     * One gradient bitmap per category, built once by getBackgrounds and passed to the adapter
     * along with categoriesArrayList.
     */
    ArrayList<Bitmap> backgrounds = new ArrayList<>();
    private ArrayList<String> namesArrayList = new ArrayList<>();
    /**
     * Full, unfiltered category list; onTextChanged filters from it, and change() clears it before
     * reloading.
     */
    private ArrayList<CategoryModal> categoriesArrayList = new ArrayList<>();

    /**
     * Appends one bitmap per category currently held, each from a random colour pair, so repeats
     * are possible; index 3, for example, gives a #7EDBF2 to #0BBAFD gradient. On an empty list it
     * adds nothing, so it must run after the categories are loaded.
     */
    private void getBackgrounds() {

        Random random = new Random();
        int length = gradientcolor2.length;
        for (int i = 0; i < categoriesArrayList.size(); i++) {

            int g = random.nextInt(length);
            backgrounds.add(gradientColorsgenerator(g));
        }
    }

    /**
     * Reads the whole file into a string, parses it as a JSON object and appends one CategoryModal
     * per element of the array under main_category_name, each element needing "icon" and "name"
     * strings. It then builds a new adapter over the list and backgrounds and installs it in a
     * three-column grid. Any failure, such as a missing file, key or field, is printed and
     * swallowed; items parsed before the failure stay in the list, and an earlier adapter stays in
     * place.
     */
    private void getCategoriesFromFile(String main_category_name) {
        try {
            File file = new File(MainActivity.allFramesTextFilePath);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String jsonString = text.toString();

            JSONObject jsonObjectMain = new JSONObject(jsonString);

            System.out.println("AAAA Allcategories " + jsonString);
            JSONArray jsonArray = jsonObjectMain.getJSONArray(main_category_name);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objectInArray = jsonArray.getJSONObject(i);
                String icon = objectInArray.getString("icon");
                String name = objectInArray.getString("name");

                CategoryModal categoryModal = new CategoryModal();
                categoryModal.setIcon(icon);
                categoryModal.setName(name);
                categoriesArrayList.add(categoryModal);
                System.out.println("AAAA icon " + icon + " name " + name);
            }

            System.out.println("AAAA categoriesArrayList " + categoriesArrayList.size());

            adapter = new AllCategoriesAdapter(categoriesArrayList, getActivity(), backgrounds);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a 200 by 200 rectangle with a linear gradient from gradientcolor1[pos] to
     * gradientcolor2[pos] and turns it into a bitmap; pos must lie between 0 and 7.
     */
    private Bitmap gradientColorsgenerator(int pos) {
        GradientDrawable gd = null;
        try {
            gd = new GradientDrawable();
            gd.setColors(new int[]{Color.parseColor(gradientcolor1[pos]), Color.parseColor(gradientcolor2[pos])});

            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setGradientRadius(100);
            gd.setSize(200, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AndroidUtils.drawableToBitmap(gd);

    }

    /**
     * Looks up the views, starts the shimmer, hooks up the click and text listeners, then loads
     * the categories from the local file whether or not a network is present. When offline it
     * first hides the toolbar and shows the retry panel. The shimmer keeps running until change()
     * stops it.
     */
    private void initilise() {
        recyclerView = rootView.findViewById(R.id.categories_recycler);
        searchButton = rootView.findViewById(R.id.search_button);
        shimmerLayout = rootView.findViewById(R.id.shimmerFrameLayout);
        toolbar = rootView.findViewById(R.id.toolbar);
        retryLayout = rootView.findViewById(R.id.retry);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmerAnimation();
        categories_ = rootView.findViewById(R.id.categories_text);
        no_items = rootView.findViewById(R.id.no_items);
        editText = rootView.findViewById(R.id.editText);
        editLayout = rootView.findViewById(R.id.
                edit_lay);
        editText.addTextChangedListener(this);
        searchButton.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        if (!isNetworkAvailable()) {
            toolbar.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
        }
        try {


            getCategoriesFromFile("categories");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing the keyboard, whether through closekeyboard on a search-button press or by the
        // system, is what collapses the search field back to the title.
        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                isOpen -> {

                    if (!isOpen) {
                        // keyboard closed: collapse the search field back to the title
                        if (editText.getVisibility() == View.VISIBLE) {
                            categories_.setVisibility(View.VISIBLE);
                            // Clearing fires onTextChanged with an empty query, which matches
                            // every name and so restores the full grid.
                            editText.getText().clear();
                            editText.setVisibility(View.INVISIBLE);
                            animateToSearch();


                            ISOPEN = false;
                        }


                    } else {
                        ISOPEN = true;
                    }
                });

        // Retry acts only once a network is back: it restarts the shimmer, loads the categories if
        // none are held, then lets change() redraw.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    retryLayout.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmerAnimation();

                    if (categoriesArrayList.size() == 0) {
                        getCategoriesFromFile("categories");
                    }
                    // Stops the shimmer and shows the grid and toolbar again.
                    change();
                } else {
                    Toast.makeText(getActivity(), "No internet connection,Please check your mobile data or wifi.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public static AllCategories newInstance() {
        return new AllCategories();
    }

    /**
     * Toggles the soft keyboard in forced-show mode; onClick calls it just before giving the field
     * focus.
     */
    private void openkeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Stops the shimmer. When online, it shows the grid and toolbar, then clears the list and
     * reloads it from the file, which also installs a fresh adapter; backgrounds are generated
     * only while that list is empty, so they keep the count from the first load. When offline, it
     * shows a toast and swaps the grid and toolbar for the retry panel. Exceptions are printed and
     * swallowed, and views keep whatever state they had reached.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void change() {

        try {

            shimmerLayout.stopShimmerAnimation();
            shimmerLayout.setVisibility(View.GONE);

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

            if (isNetworkAvailable()) {
                recyclerView.setVisibility(View.VISIBLE);

                retryLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);

                // Clearing first keeps the reload from appending a second copy of every category.
                categoriesArrayList.clear();

                if (categoriesArrayList.size() == 0) {
                    getCategoriesFromFile("categories");
                }

                if (backgrounds.size() == 0) getBackgrounds();
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "No internet connection,Please check your mobile data or wifi.", Toast.LENGTH_SHORT).show();

                recyclerView.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the keyboard to be hidden; when it does close, the visibility listener in initilise
     * collapses the search field.
     */
    public void closekeyboard() {


        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    /**
     * Spins the search button from 360 to 0 degrees while shrinking it to nothing, swaps in the
     * close icon when that set ends, then spins and grows the button back to full size.
     */
    void animateToClose() {

        AnimatorSet closeAnimationSet = new AnimatorSet();
        closeAnimationSet.playTogether(ObjectAnimator.ofFloat(searchButton, "rotation", 360f, 0f),
                ObjectAnimator.ofFloat(searchButton, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(searchButton, "scaleY", 1f, 0f));

        closeAnimationSet.start();
        closeAnimationSet
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        searchButton.setImageResource(R.drawable.ad_ic_close);

                        AnimatorSet closeAnimationSet2 = new AnimatorSet();
                        closeAnimationSet2.playTogether(ObjectAnimator.ofFloat(searchButton, "rotation", 0f, 360f),
                                ObjectAnimator.ofFloat(searchButton, "scaleX", 0f, 1f),
                                ObjectAnimator.ofFloat(searchButton, "scaleY", 0f, 1f));

                        closeAnimationSet2.start();
                    }
                });
    }

    /**
     * Same two-stage spin as animateToClose, but ends on the search icon; the keyboard listener
     * calls it when the field collapses.
     */
    void animateToSearch() {

        AnimatorSet closeAnimationSet = new AnimatorSet();
        closeAnimationSet.playTogether(ObjectAnimator.ofFloat(searchButton, "rotation", 360f, 0f),
                ObjectAnimator.ofFloat(searchButton, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(searchButton, "scaleY", 1f, 0f));

        closeAnimationSet.start();
        closeAnimationSet
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        searchButton.setImageResource(R.drawable.ic_search_black_24dp2);

                        AnimatorSet closeAnimationSet2 = new AnimatorSet();
                        closeAnimationSet2.playTogether(ObjectAnimator.ofFloat(searchButton, "rotation", 0f, 360f),
                                ObjectAnimator.ofFloat(searchButton, "scaleX", 0f, 1f),
                                ObjectAnimator.ofFloat(searchButton, "scaleY", 0f, 1f));

                        closeAnimationSet2.start();
                    }
                });
    }

    /**
     * True when an active network exists and is connected or connecting; with no active network,
     * getActiveNetworkInfo gives null and the result is false. getActivity() must be non-null, so
     * call this only while the fragment is attached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Same test as isNetworkAvailable.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * With the field hidden, the search button shows it, opens the keyboard and turns the icon
     * into a close icon. With the field shown, a press first clears any text; a press on empty
     * text closes the keyboard, and the keyboard listener then collapses the field. The edit area
     * can only open the field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_button:
                if (editText.getVisibility() == View.INVISIBLE) {
                    categories_.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);

                    openkeyboard();
                    // Focus is requested after the field is made visible, since an invisible view
                    // cannot take it.
                    editText.requestFocus();
                    animateToClose();

                } else if (editText.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(editText.getText())) {
                        editText.getText().clear();
                    } else {
                        closekeyboard();
                    }
                }

                break;

            case R.id.edit_lay:
                if (editText.getVisibility() == View.INVISIBLE) {
                    categories_.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);

                    openkeyboard();
                    editText.requestFocus();

                    animateToClose();
                }

                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before initilise, which finds every view through rootView.
        rootView = inflater.inflate(R.layout.activity_all_categories, container, false);
        System.out.println("AAAA onCreateView ");

        initilise();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the shown list on each change by case-insensitive substring match over the full
     * list: the query "art" keeps "Party" and "ART", and an empty query keeps everything. When
     * nothing matches, it shows a message naming the query, HTML-escaped so typed tags appear as
     * text. It then passes the filtered list to the adapter.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            ArrayList<CategoryModal> filteredArrayList = new ArrayList<>();
            String name = "" + s;
            for (int i = 0; i < categoriesArrayList.size(); i++) {
                if (categoriesArrayList.get(i).getName().toLowerCase().contains(name.toLowerCase())) {

                    filteredArrayList.add(categoriesArrayList.get(i));
                }
            }
            if (filteredArrayList.size() == 0) {
                no_items.setVisibility(View.VISIBLE);
                String orig_name = "<font  color='#EE0000' >'" + TextUtils.htmlEncode(name) + "'</font>";
                no_items.setText(Html.fromHtml("Your Search for " + orig_name + " did not match any Category"));
            } else {
                no_items.setVisibility(View.GONE);
            }
            adapter.refresh(filteredArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
