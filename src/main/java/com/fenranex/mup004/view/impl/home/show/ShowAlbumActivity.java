/*
 * Has no layout of its own. onCreate opens the system image picker with multiple selection
 * allowed, and onActivityResult turns what comes back into URI strings, capped at canCount, then
 * finishes.
 */
package com.fenranex.mup004.view.impl.home.show;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Lets the user pick at most "canCount" photos from the album through the system's picker, and
 * finishes with their addresses as the "url" list of its result.
 */
public class ShowAlbumActivity extends Activity {

    private static final int PICK_PHOTOS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation. A recreated activity still receives the
        // first picker's result, so launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, PICK_PHOTOS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a missing result finishes without setResult, so the caller gets
        // RESULT_CANCELED.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        // A missing canCount reads as 0, and then nothing is returned. With canCount 2 and three
        // items picked, the loop stops after two, as the album test checks.
        int canCount = getIntent().getIntExtra("canCount", 0);
        ArrayList<String> urls = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && urls.size() < canCount; i++) {
                urls.add(clip.getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null && canCount > 0) {
            urls.add(data.getData().toString());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("url", urls));
        finish();
    }
}
