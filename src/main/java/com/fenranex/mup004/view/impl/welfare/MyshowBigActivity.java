/*
 * Uses a bare ImageView as its whole content and has Glide load the chosen address into it,
 * showing a loading drawable until the image arrives.
 */
package com.fenranex.mup004.view.impl.welfare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wubaimakeup.caizhuang.R;

import java.util.ArrayList;

/**
 * Shows large the photo at "pos" of the "url" list it is started with.
 */
public class MyshowBigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        // The caller must pass the "url" list and a "pos" inside it. A missing "pos" means the
        // first photo.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("url");
        int pos = getIntent().getIntExtra("pos", 0);
        Glide.with(this).load(urls.get(pos)).placeholder(R.drawable.default_loading).into(image);
    }
}
