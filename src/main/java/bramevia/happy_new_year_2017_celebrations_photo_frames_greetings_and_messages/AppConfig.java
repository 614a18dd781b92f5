package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Birthday_frame.ConvolutionKernel;

import com.jabistudio.androidjhlabs.filter.ChannelMixFilter;
import com.jabistudio.androidjhlabs.filter.DoGFilter;
import com.jabistudio.androidjhlabs.filter.EmbossFilter;
import com.jabistudio.androidjhlabs.filter.GlowFilter;
import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;
import com.jabistudio.androidjhlabs.filter.MotionBlurFilter;
import com.jabistudio.androidjhlabs.filter.OilFilter;
import com.jabistudio.androidjhlabs.filter.PosterizeFilter;
import com.jabistudio.androidjhlabs.filter.ReduceNoiseFilter;
import com.jabistudio.androidjhlabs.filter.SaturationFilter;
import com.jabistudio.androidjhlabs.filter.SolarizeFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;

/**
 * Settings and bundled data shared by the older screens (category list, frame chooser, editor).
 */
public class AppConfig {

    /**
     * The old editor's 22 effects, numbered as its preview buttons (SecondClass.applyFilters
     * builds preview i with the same filters and values): a new bitmap holding src with the
     * effect applied, or null for a null src.
     */
    public static Bitmap applyEffect(int effect, Bitmap src) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = AndroidUtils.bitmapToIntArray(src);
        switch (effect) {
            case 1:
                pixels = new GrayscaleFilter().filter(pixels, width, height);
                break;
            case 2:
            case 3:
            case 6:
                ChannelMixFilter mix = new ChannelMixFilter();
                mix.setIntoR(effect == 2 ? 127 : 0);
                mix.setIntoG(effect == 3 ? 127 : 0);
                mix.setIntoB(effect == 6 ? 127 : 0);
                pixels = mix.filter(pixels, width, height);
                break;
            case 4:
                for (int pass = 0; pass < 3; pass++) {
                    pixels = new ReduceNoiseFilter().filter(pixels, width, height);
                }
                break;
            case 5:
                pixels = new EmbossFilter().filter(pixels, width, height);
                break;
            case 7:
                greyTint(pixels, 0, 110, 110);
                break;
            case 8:
                greyTint(pixels, 110, 0, 110);
                break;
            case 9:
                greyTint(pixels, 0, 50, 0);
                break;
            case 10:
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] ^= 0x00ffffff;
                }
                break;
            case 11:
            case 12:
                greyTint(pixels, 0, 0, 0);
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                cm.postConcat(new ColorMatrix(effect == 11
                        ? new float[]{1.0f, 0, 0, 0, 0,
                                0, 1.0f, 0, 0, 0,
                                0, 0, 0.8f, 0, 0,
                                0, 0, 0, 1.0f, 0}
                        : new float[]{255, 0, 0, 1, -32640,
                                0, 255, 0, 1, -32640,
                                0, 0, 255, 1, -32640,
                                0, 0, 0, 1, 0}));
                applyColorMatrix(pixels, cm.getArray());
                break;
            case 13:
                pixels = new GrayscaleFilter().filter(pixels, width, height);
                DoGFilter dog = new DoGFilter();
                dog.setNormalize(false);
                dog.setInvert(true);
                dog.setRadius1(0.5f);
                dog.setRadius2(4.5f);
                pixels = dog.filter(pixels, width, height);
                break;
            case 14:
                for (int i = 0; i < pixels.length; i++) {
                    int p = pixels[i];
                    pixels[i] = (p & 0xff000000) | darken((p >> 16) & 0xff) << 16
                            | darken((p >> 8) & 0xff) << 8 | darken(p & 0xff);
                }
                break;
            case 15:
                ConvolutionKernel kernel = new ConvolutionKernel(3);
                kernel.fill(0.0);
                kernel.matrix[0][0] = -2;
                kernel.matrix[1][1] = 2;
                kernel.factor = 1;
                kernel.offset = 95;
                return ConvolutionKernel.apply(src, kernel);
            case 16:
                pixels = new PosterizeFilter().filter(pixels, width, height);
                break;
            case 17:
                GlowFilter glow = new GlowFilter();
                glow.setAmount(0.2f);
                pixels = glow.filter(pixels, width, height);
                break;
            case 18:
                pixels = new SolarizeFilter().filter(pixels, width, height);
                break;
            case 19:
                OilFilter oil = new OilFilter();
                oil.setRange(2);
                pixels = oil.filter(pixels, width, height);
                break;
            case 20:
                SaturationFilter saturation = new SaturationFilter();
                saturation.setAmount(0.2f);
                pixels = saturation.filter(pixels, width, height);
                break;
            case 21:
                MotionBlurFilter motion = new MotionBlurFilter();
                motion.setDistance(200.0f);
                pixels = motion.filter(pixels, width, height);
                break;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Weighted grey (0.3/0.59/0.11) into all three channels, then each raised and clipped at 255. */
    private static void greyTint(int[] pixels, int addRed, int addGreen, int addBlue) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int grey = (int) ((0.3 * ((p >> 16) & 0xff)) + (0.59 * ((p >> 8) & 0xff)) + (0.11 * (p & 0xff)));
            pixels[i] = (p & 0xff000000) | Math.min(255, grey + addRed) << 16
                    | Math.min(255, grey + addGreen) << 8 | Math.min(255, grey + addBlue);
        }
    }

    /** Applies a 4x5 ColorMatrix (channels 0..255, rows R, G, B, A) to each pixel, clamped. */
    private static void applyColorMatrix(int[] pixels, float[] m) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff, a = p >>> 24;
            int out = 0;
            for (int row = 0; row < 4; row++) {
                int v = Math.round(m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b
                        + m[row * 5 + 3] * a + m[row * 5 + 4]);
                out |= Math.max(0, Math.min(255, v)) << (row == 3 ? 24 : 16 - 8 * row);
            }
            pixels[i] = out;
        }
    }

    /** The curve 255 * (v / 255)^(5/3), which darkens mid-tones and keeps 0 and 255. */
    private static int darken(int v) {
        return Math.min(255, (int) ((255.0 * Math.pow(v / 255.0, 5.0 / 3)) + 0.5));
    }

    public static String jsonFilePath;

    /** The app's folder on external storage: the old editor saves there, frame downloads go below it. */
    public static File folder = new File(Environment.getExternalStorageDirectory(), "All Photo Frames");
    public static File appFolder = folder;

    /** The bundled categories, listed after the online ones; each icon is its first frame's thumbnail. */
    public static String[] categoryNames = {"New Year", "Festive", "Classic"};
    public static int[] categoryImages = {R.drawable.thumb1, R.drawable.thumb6, R.drawable.thumb11};
    private static final Integer[][] categoryFrames = {
            {R.drawable.main1, R.drawable.main2, R.drawable.main3, R.drawable.main4, R.drawable.main5},
            {R.drawable.main6, R.drawable.main7, R.drawable.main8, R.drawable.main9, R.drawable.main10},
            {R.drawable.main11, R.drawable.main12, R.drawable.main13, R.drawable.main14, R.drawable.main15}};

    /** The bundled frames of a bundled category (drawable ids, each its own thumbnail); none for others. */
    public static Integer[] getPredefinedImages(String type) {
        for (int i = 0; i < categoryNames.length; i++) {
            if (categoryNames[i].equals(type)) {
                return categoryFrames[i];
            }
        }
        return new Integer[0];
    }

    /** The same frames as getPredefinedImages, for the old editor's frame strip. */
    public static Integer[] getLocalFrames(String type) {
        return getPredefinedImages(type);
    }

    /**
     * The URLs of a category's downloadable frames: the main_url of each entry of the array named
     * type in the frames data file. Empty when the file is missing or has no such array.
     */
    public static String[] getOnlineFrameUrls(String type) {
        try {
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(jsonFilePath));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line).append('\n');
            }
            br.close();
            JSONArray arr = new JSONObject(text.toString()).getJSONArray(type);
            String[] urls = new String[arr.length()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = arr.getJSONObject(i).getString("main_url");
            }
            return urls;
        } catch (Exception e) {
            return new String[0];
        }
    }

    /** One thumbnail (a drawable id) per downloadable frame, in step with getOnlineFrameUrls. */
    public static Integer[] getOnlineFrames(String type) {
        Integer[] thumbs = new Integer[getOnlineFrameUrls(type).length];
        Arrays.fill(thumbs, R.drawable.frame_online);
        return thumbs;
    }

    /** The same thumbnails as getOnlineFrames, for the frame chooser. */
    public static Integer[] getPredefinedThumbs(String type) {
        return getOnlineFrames(type);
    }

    /**
     * The names the downloadable frames are saved under: their index ("0", "1", ...), the names the
     * old editor gives them too, so both screens find a frame the other downloaded.
     */
    public static String[] getImageNames(String type) {
        String[] names = new String[getOnlineFrameUrls(type).length];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(i);
        }
        return names;
    }

    /** True when a network is connected. */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
