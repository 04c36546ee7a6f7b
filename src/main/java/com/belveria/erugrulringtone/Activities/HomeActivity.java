/*
 * Serves as the home screen: a two-by-two grid of tiles, each of which opens MainActivity with a
 * "position" number. On creation it first checks eight runtime permissions and asks for all of
 * them in one request with code 7. On API 23 and above it also sends the user to the system screen
 * that lets this app write system settings, when that is not yet allowed.
 * onRequestPermissionsResult handles only answers that carry code 7.
 */
package com.belveria.erugrulringtone.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.belveria.erugrulringtone.R;

public class HomeActivity extends AppCompatActivity  {

    public RelativeLayout firstRowLeftLayout, secondRowLeftLayout,firstRowRightLayout,secondRowRightLayout;
    /**
     * The number of the last tile tapped, or 0 until a tile is clicked. Each listener sets it just
     * before sending it as the "position" extra.
     */
    public int selectedPosition =0 ;


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // All eight must be granted. If any one is missing, all eight are requested again below.
        boolean permissionsGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SET_WALLPAPER) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SET_WALLPAPER_HINTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

        if (!permissionsGranted) {

            // Request code 7 is what onRequestPermissionsResult matches on. The order of this
            // array fixes which index of grantResults answers each permission.
            ActivityCompat.requestPermissions(this, new
                    String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_SETTINGS,
                    Manifest.permission.RECEIVE_BOOT_COMPLETED,
                    Manifest.permission.SET_WALLPAPER,
                    Manifest.permission.SET_WALLPAPER_HINTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CONTACTS
            }, 7);
        }

        // Settings.System.canWrite exists only from API 23 (M), so the check is guarded. On older
        // versions this whole step is skipped.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());

            // This check is separate from the runtime request above. When writing settings is not
            // allowed, the user sees a long toast and then the settings screen.
            if(!settingsCanWrite) {
                Toast.makeText(getApplicationContext(), "Permission is required", Toast.LENGTH_LONG).show();


                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The "package:" URI limits the settings screen to this app's own entry, so the
                // user does not have to search for it.
                intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
            }
        }
        // first1 and first2 are the left and right tiles of the top row; second1 and second2 are
        // the left and right tiles of the bottom row.
        firstRowLeftLayout = findViewById(R.id.first1);
        secondRowLeftLayout = findViewById(R.id.second1);
        firstRowRightLayout = findViewById(R.id.first2);
        secondRowRightLayout = findViewById(R.id.second2);

        // Tiles are numbered row by row: the top row is 1 (left) and 2 (right), the bottom row is
        // 3 (left) and 4 (right). The listeners are registered in a different order, with 4 set
        // before 3.
        firstRowLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition =1;
                // MainActivity reads "position" with a default of 0, so the value sent here
                // decides which content it shows.
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                intent.putExtra("position",selectedPosition);
                startActivity(intent);
            }
        });
        firstRowRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition =2;
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                intent.putExtra("position",selectedPosition);
                startActivity(intent);
            }
        });
        secondRowRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition =4;
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                intent.putExtra("position",selectedPosition);
                startActivity(intent);

            }
        });
        secondRowLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition =3;
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                intent.putExtra("position",selectedPosition);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the answer to the eight-permission request from onCreate is handled here. Other
        // request codes are ignored.
        if (requestCode == 7) {
            if (grantResults.length > 0) {
                // grantResults[i] is PERMISSION_GRANTED or PERMISSION_DENIED for the permission at
                // index i of the requested array. So p3 stands for WRITE_SETTINGS and p8 for
                // READ_CONTACTS.
                int p1 = grantResults[0];
                int p2 = grantResults[1];
                int p3 = grantResults[2];
                int p4 = grantResults[3];
                int p5 = grantResults[4];
                int p6 = grantResults[5];
                int p7 = grantResults[6];
                int p8 = grantResults[7];


            }
        }
    }


}
