/*
 * Builds the My Work grid once, in onCreate. It lists the plain files in a folder named after the
 * app on external storage and sorts their paths in reverse. It then hands them to StickerAdapter,
 * whose Glide cells load each file. The screen also publishes itself through the static instance
 * so another screen can finish it.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import valmevik.dragymobmrgphoto.mrgieimgframe.R;
import valmevik.dragymobmrgphoto.mrgieimgframe.adapter.StickerAdapter;

/**
 * My Work: a grid of the images saved in the app's folder, newest first.
 */
public class MrjPhotoWorkActivity extends Activity {
    /**
     * Set on create so the final screen can finish this one; reset when this screen finishes.
     */
    public static Activity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_photo_activity_work);
        instance = this;
        // The folder the editor saves into.
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which leaves an empty
        // grid; subfolders are skipped.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // Names end in the save time, so reverse name order is newest first.
        Collections.sort(paths, Collections.reverseOrder());
        ((GridView) findViewById(R.id.work_grid)).setAdapter(new StickerAdapter(this, paths));
    }

    @Override
    protected void onDestroy() {
        // Kept while the screen is only destroyed by the system, for the result screen to finish.
        if (isFinishing() && instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
