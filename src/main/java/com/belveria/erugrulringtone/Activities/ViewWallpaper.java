/*
 * Shows one wallpaper picked by the "position" extra, which indexes RingtoneList.wallpapers, and
 * sets it as the device wallpaper on a button press. Opening the screen resets
 * WallpaperFragment.adCounter to 4 once the counter has reached 0. The button scales the image to
 * the display's pixel size, passes it to WallpaperManager, shows a toast and closes the screen.
 */
package com.belveria.erugrulringtone.Activities;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ringtone.fragment.WallpaperFragment;

import app.playback.RingtoneList;

import com.belveria.erugrulringtone.R;

import java.io.IOException;

public class ViewWallpaper extends AppCompatActivity {

    public ImageView wallpaperImage;
    public int position;
    public Button setWallpaperButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_wallpaper);
        Intent mIntent = getIntent();
        // Defaults to 0 here, then is overwritten from the extras bundle below; the value must be
        // a valid index into wallpapers.
        position = mIntent.getIntExtra("position",0);
        wallpaperImage = findViewById(R.id.imageWallpaper);
        setWallpaperButton = findViewById(R.id.setWallapaper);
        // A counter at 0 is reset to 4 each time this screen opens.
        if (WallpaperFragment.adCounter == 0) {
            try {
                WallpaperFragment.adCounter = 4;
            }catch (Exception ex)
            {

            }
        }
        Bundle intentBundle = getIntent().getExtras();
        position = intentBundle.getInt("position");
        wallpaperImage.setImageResource(RingtoneList.wallpapers[position]);

        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is stretched to the full display size in pixels whatever the source's
                // shape; for example, a square image becomes 1080×2340 on a 1080×2340 screen.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), RingtoneList.wallpapers[position]);
                Bitmap bmp = Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
                WallpaperManager m = WallpaperManager.getInstance(ViewWallpaper.this);
                m.setWallpaperOffsetSteps(1, 1);
                // The desired dimensions equal the screen size, set on the instance and again
                // after setBitmap.
                m.suggestDesiredDimensions(width, height);
                try {
                    WallpaperManager myWallpaperManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
                    myWallpaperManager.setBitmap(bmp);
                    myWallpaperManager.suggestDesiredDimensions(width, height );

                    Toast.makeText(ViewWallpaper.this,"Wallpaper Changed",Toast.LENGTH_SHORT).show();
                    ViewWallpaper.this.finish();

                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        });
    }
}
