/*
 * Home screen wiring: onCreate sets the layout, then open gives each of three buttons a click
 * listener that starts one screen.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import valmevik.dragymobmrgphoto.mrgieimgframe.R;

/**
 * Home screen: Start opens the frame picker, My Work the saved images, About the about screen.
 */
public class MrjPhotoMainActivity extends Activity {
    /**
     * Must run after setContentView, because findViewById looks the button up in the inflated
     * layout. The listener captures screen and starts a new instance of it on every click.
     */
    private void open(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MrjPhotoMainActivity.this, screen));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_photo_activity_main);
        open(R.id.main_start, MrjPhotoFrameActivity.class);
        open(R.id.main_work, MrjPhotoWorkActivity.class);
        open(R.id.main_about, MrjPhotoAboutActivity.class);
    }
}
