/*
 * These Robolectric tests cover MyShowAdapter, the grid of a user's show photos that ends with an
 * "add" entry, and the two screens its tiles start. Each test sets a list of file paths plus the
 * literal "add" entry, then clicks real views and checks the list, the drawn tiles or the started
 * intent. The add tile stays last and is present only while there are fewer than four photos. The
 * album receives the room left, and the big-photo screen receives the photos without "add".
 */
package com.fenranex.mup004.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenranex.mup004.view.impl.home.show.ShowAlbumActivity;
import com.fenranex.mup004.view.impl.welfare.MyshowBigActivity;
import com.wubaimakeup.caizhuang.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyShowAdapterTest {

    /**
     * Holds the PNG files that photo() writes for Glide to load. JUnit deletes the folder after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RecyclerView list;
    private MyShowAdapter adapter;

    @Before
    public void setUp() {
        list = TestScreen.newList();
        // The adapter shares the list's activity as its context, so every screen a tile starts can
        // be read from that activity's shadow.
        adapter = new MyShowAdapter(list.getContext());
        list.setAdapter(adapter);
    }

    private static ArrayList<String> listOf(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Taps the image of the tile at position and gives the intent that it started. */
    private Intent tapTile(int position) {
        // The click goes to the tile's image view, which is the view that starts the next screen.
        TestScreen.row(list, position).findViewById(R.id.iv_item_myshow).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read
        // exactly once.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void showsPhotosAsRoundedTilesAndTheAddTileLastWithoutDivider() throws Exception {
        // A real red file lets the loaded bitmap be sampled: the centre must be red.
        adapter.setItems(listOf(TestScreen.photo(folder.getRoot(), "a.png", Color.RED), "add"));

        View photo = TestScreen.row(list, 0);
        Bitmap bitmap = TestScreen.loaded((ImageView) photo.findViewById(R.id.iv_item_myshow));
        assertEquals(Color.RED, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // Pixel (0, 0) lies outside the rounded corner, so it is transparent only if the tile was
        // rounded.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.iv_delete_item_myshow).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.space_item_myshow).getVisibility());

        View add = TestScreen.row(list, 1);
        ImageView plus = add.findViewById(R.id.iv_item_myshow);
        // The add tile shows a fixed drawable rather than a loaded photo, and hides both the
        // delete button and the divider space.
        assertEquals(R.drawable.add_myshow, shadowOf(plus.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, add.findViewById(R.id.iv_delete_item_myshow).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.space_item_myshow).getVisibility());
    }

    @Test
    public void addedUrlsGoBeforeTheAddTileWhichStaysWhileFewerThanFour() {
        // The adapter works on this very list, so the asserts below read its changes through the
        // same reference.
        ArrayList<String> items = listOf("/sdcard/a.jpg", "/sdcard/b.jpg", "add");
        adapter.setItems(items);

        // With three photos there are still fewer than four, so "add" moves behind the new path.
        adapter.addItems(listOf("/sdcard/c.jpg"));
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg", "add"), items);

        // The fourth photo fills the show, so "add" is dropped rather than moved.
        adapter.addItems(listOf("/sdcard/d.jpg"));
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg", "/sdcard/d.jpg"), items);
        // The rebind runs on the main looper, so idling first lets the list lay out again: four
        // photo tiles and no add tile.
        TestScreen.idle();
        assertEquals(4, list.getChildCount());
    }

    @Test
    public void deletingAPhotoPutsTheAddTileBackAtTheEnd() {
        adapter.setItems(listOf("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg", "/sdcard/d.jpg"));

        // Deleting the second photo leaves three, so "add" comes back at the end.
        TestScreen.row(list, 1).findViewById(R.id.iv_delete_item_myshow).performClick();
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/c.jpg", "/sdcard/d.jpg", "add"), adapter.items);

        // A second delete leaves a single "add", still last.
        TestScreen.row(list, 0).findViewById(R.id.iv_delete_item_myshow).performClick();
        assertEquals(listOf("/sdcard/c.jpg", "/sdcard/d.jpg", "add"), adapter.items);
    }

    @Test
    public void addTileOpensTheAlbumWithTheRoomLeft() {
        adapter.setItems(listOf("/sdcard/a.jpg", "/sdcard/b.jpg", "add"));

        Intent album = tapTile(2);

        assertEquals(ShowAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("myshow", album.getStringExtra("type"));
        // The room left is four minus the two photos already shown.
        assertEquals(2, album.getIntExtra("canCount", -1));
    }

    @Test
    public void photoTileOpensTheBigPhotoWithoutTheAddEntryAndKeepsTheAddTile() {
        adapter.setItems(listOf("/sdcard/a.jpg", "/sdcard/b.jpg", "add"));

        // Position 1 is the second photo, and it passes through as "pos" unchanged.
        Intent big = tapTile(1);

        assertEquals(MyshowBigActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("pos", -1));
        // The copy sent leaves out "add", while the adapter's own list keeps it.
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"), big.getStringArrayListExtra("url"));
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg", "add"), adapter.items);
    }

    @Test
    public void bigPhotoScreenShowsThePhotoAtPos() throws Exception {
        adapter.setItems(listOf(TestScreen.photo(folder.getRoot(), "a.png", Color.RED),
                TestScreen.photo(folder.getRoot(), "b.png", Color.BLUE), "add"));

        // The tap's own intent starts the big-photo screen, so adapter and screen are tested
        // together.
        Activity big = Robolectric.buildActivity(MyshowBigActivity.class, tapTile(1)).setup().get();

        ViewGroup content = big.findViewById(android.R.id.content);
        // Blue is b.png, the photo at pos 1.
        assertEquals(Color.BLUE, TestScreen.centre((ImageView) content.getChildAt(0)));
    }

    @Test
    public void albumScreenPicksAtMostCanCountPhotos() {
        adapter.setItems(listOf("/sdcard/a.jpg", "/sdcard/b.jpg", "add"));
        // The tap on the add tile passes canCount 2.
        Activity album = Robolectric.buildActivity(ShowAlbumActivity.class, tapTile(2)).setup().get();
        ShadowActivity shadow = shadowOf(album);

        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Three items are picked against a limit of two, so only the first two come back.
        ClipData picked = ClipData.newRawUri(null, Uri.parse("content://media/1"));
        picked.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        picked.addItem(new ClipData.Item(Uri.parse("content://media/3")));
        Intent result = new Intent();
        result.setClipData(picked);
        // receiveResult hands the picker's result to onActivityResult, as the system would.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, result);

        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(listOf("content://media/1", "content://media/2"),
                shadow.getResultIntent().getStringArrayListExtra("url"));
    }
}
