package com.dalvavo.greenpasswallet;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import c.b.c.j_2;

public class RensaTroActivity1 extends j_2 {
    public int rensaTroId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_pass_1);

        if (savedInstanceState != null) {
            rensaTroId = savedInstanceState.getInt("EXTRA_GREEN_PASS_ID");
        } else {
            Bundle extras = getIntent().getExtras();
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
        B(toolbar);
        w().m(true);
        w().n(true);

        ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
        ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
        ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);
        ImageView imageView4 = (ImageView) findViewById(R.id.imageView4);
        d.b.a.b_2.e(this).l(String.format(this.getFilesDir() + "/%1$d_2.png", rensaTroId)).n(new d.b.a.q.b_2(String.valueOf(System.currentTimeMillis()))).v(imageView2);
        d.b.a.b_2.e(this).l(String.format(this.getFilesDir() + "/%1$d_3.png", rensaTroId)).n(new d.b.a.q.b_2(String.valueOf(System.currentTimeMillis()))).v(imageView3);
        d.b.a.b_2.e(this).l(String.format(this.getFilesDir() + "/%1$d_4.png", rensaTroId)).n(new d.b.a.q.b_2(String.valueOf(System.currentTimeMillis()))).v(imageView4);
        d.b.a.b_2.e(this).l(String.format(this.getFilesDir() + "/%1$d_1.png", rensaTroId)).n(new d.b.a.q.b_2(String.valueOf(System.currentTimeMillis()))).v(imageView1);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("EXTRA_GREEN_PASS_ID", rensaTroId);
    }

    @Override
    public boolean A() {
        onBackPressed();
        return true;
    }
}
