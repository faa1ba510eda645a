/*
 * Shows the four stored images of one item. Its id comes from saved state when the activity is
 * recreated, otherwise from the launching intent's EXTRA_GREEN_PASS_ID, and onSaveInstanceState
 * writes it back so the id survives rotation. The id is shown as the title and used to build the
 * image file paths loaded with Glide.
 */
package com.dalvavo.greenpasswallet;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import androidx.appcompat.app.AppCompatActivity;

public class RensaTroActivity1 extends AppCompatActivity {
    /**
     * Selects the image files. getInt returns 0 when a bundle lacks the key.
     */
    public int rensaTroId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_pass_1);

        if (savedInstanceState != null) {
            rensaTroId = savedInstanceState.getInt("EXTRA_GREEN_PASS_ID");
        } else {
            Bundle extras = getIntent().getExtras();
            // Without extras there is no id, so the screen closes at once. The return skips all
            // view setup.
            if (extras == null) {
                finish();
                return;
            } else {
                rensaTroId = extras.getInt("EXTRA_GREEN_PASS_ID");
            }
        }
        setTitle(""+ rensaTroId);
        // set custom Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_green_pass );
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
        ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
        ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);
        ImageView imageView4 = (ImageView) findViewById(R.id.imageView4);
        // Paths are filesDir/<id>_N.png for N from 1 to 4, so id 7 loads .../7_2.png here. A
        // time-based signature gives each load a new cache key, so an image rewritten under the
        // same name shows its new content.
        Glide.with(this).load(String.format(this.getFilesDir() + "/%1$d_2.png", rensaTroId)).signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into(imageView2);
        Glide.with(this).load(String.format(this.getFilesDir() + "/%1$d_3.png", rensaTroId)).signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into(imageView3);
        Glide.with(this).load(String.format(this.getFilesDir() + "/%1$d_4.png", rensaTroId)).signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into(imageView4);
        Glide.with(this).load(String.format(this.getFilesDir() + "/%1$d_1.png", rensaTroId)).signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into(imageView1);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key matches the intent extra, so onCreate reads the id back the same way after
        // recreation.
        outState.putInt("EXTRA_GREEN_PASS_ID", rensaTroId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
