package com.fenranex.mup004.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A screen holding a RecyclerView, as the app's screens join the adapters. */
final class TestScreen {

    private TestScreen() {
    }

    static RecyclerView newList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        return list;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the row at position, scrolled into sight and laid out. */
    static View row(RecyclerView list, int position) {
        idle();
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A PNG file of one colour, for Glide to load. */
    static String photo(File dir, String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The bitmap that Glide has put into the view, waiting a bounded time for its threads. */
    static Bitmap loaded(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            Drawable drawable = view.getDrawable();
            if (drawable instanceof TransitionDrawable) {
                drawable = ((TransitionDrawable) drawable).getDrawable(1);
            }
            // GlideDrawableImageViewTarget may wrap the bitmap in a SquaringDrawable.
            if (drawable != null && drawable.getCurrent() instanceof GlideBitmapDrawable) {
                return ((GlideBitmapDrawable) drawable.getCurrent()).getBitmap();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Glide loaded nothing into the view");
    }

    /** The colour at the centre of the bitmap that Glide has put into the view. */
    static int centre(ImageView view) throws InterruptedException {
        Bitmap bitmap = loaded(view);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
