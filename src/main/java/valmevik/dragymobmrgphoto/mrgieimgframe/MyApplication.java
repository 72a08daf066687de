/*
 * Static fields hold the working bitmaps, the chosen frame, the frame and sticker lists and the
 * last saved path. Every screen in the process shares them, and they live only as long as the
 * process; nothing in this class resets them.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;

import valmevik.dragymobmrgphoto.mrgieimgframe.model.FrameItem;

/**
 * Holds the state the screens hand on to each other: the frame picker fills the frame and sticker
 * lists and the cropped photo, the editor edits and saves it, the final screen shows the save.
 */
public class MyApplication extends Application {
    public static Bitmap originalBitmap, editedBitmap, effectBitmap, currentBitmap, captureBitmap;
    /**
     * Starts empty rather than null, so string calls on it before a frame is picked do not throw.
     */
    public static String selectedFrameUrl = "";
    public static int selectedFrameIndex;
    public static ArrayList<FrameItem> frameItems = new ArrayList<>();
    public static ArrayList<String> stickerUrls = new ArrayList<>();
    public static String fontAssetPath = "fonts/font1.ttf";
    // Saved files are named fileNamePrefix + "_" + timestamp + fileNameSuffix.
    public static String fileNamePrefix = "PhotoFrame";
    public static String fileNameSuffix = ".jpg";
    public static String lastSavedPath;
}
