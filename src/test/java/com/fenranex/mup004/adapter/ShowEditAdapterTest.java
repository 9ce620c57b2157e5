/*
 * These Robolectric tests cover ShowEditAdapter, which shows a list of Show_Bean as rows chosen by
 * type: a top row, a text row, an image row and a product row. When isPreview is true, it hides
 * the editing controls and shows a preview image instead. The tests check that typing writes into
 * the bean its row is bound to, and that emptying a text removes that bean. They also check that
 * image and product rows show their data, and that clicks reach the callbacks together with the
 * row's position.
 */
package com.fenranex.mup004.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenranex.mup004.bean.home.Show_Bean;
import com.wubaimakeup.caizhuang.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowEditAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list in a new
     * activity.
     */
    private final RecyclerView list = TestScreen.newList();

    /**
     * The adapter gets the shows list itself, not a copy, so changes it makes show through the
     * caller's reference.
     */
    private ShowEditAdapter show(List<Show_Bean> shows, boolean isPreview) {
        ShowEditAdapter adapter = new ShowEditAdapter(list.getContext(), shows, list, isPreview);
        list.setAdapter(adapter);
        return adapter;
    }

    /**
     * These builders fill only the fields that each type's row reads.
     */
    private static Show_Bean bean(int type) {
        Show_Bean bean = new Show_Bean();
        bean.setType(type);
        return bean;
    }

    private static Show_Bean text(String text) {
        Show_Bean bean = bean(1);
        bean.setShow_text(text);
        return bean;
    }

    private static Show_Bean image(String editPath, String imagePath, boolean cover) {
        Show_Bean bean = bean(2);
        bean.setEditPath(editPath);
        bean.setImage_path(imagePath);
        bean.setCover(cover);
        return bean;
    }

    /**
     * The names carry the counts, so each product row's texts differ and assertProduct can tell
     * the rows apart.
     */
    private static Show_Bean product(String like, String unlike) {
        Show_Bean bean = bean(3);
        bean.setpName("Brand " + like);
        bean.setProductCName("Lipstick " + unlike);
        bean.setLikeCount(like);
        bean.setUnLikeCount(unlike);
        return bean;
    }

    private List<Show_Bean> oneOfEachType() {
        // Positions 0 to 3 hold types 0 to 3, the order that EDITING_CONTROLS and the add-layout
        // test index by.
        return new ArrayList<>(Arrays.asList(bean(0), text("hi"), image(null, "/sdcard/a.jpg", false), product("1", "2")));
    }

    /**
     * Scrolls the row into view before reading, so rows further down are bound first.
     */
    private int visibility(int position, int id) {
        return TestScreen.row(list, position).findViewById(id).getVisibility();
    }

    /** By row of oneOfEachType: the views that edit mode shows and preview hides. */
    private static final int[][] EDITING_CONTROLS = {{},
        {R.id.fragmelayout_add_text_show_item},
        {R.id.image_show_item, R.id.fragmelayout_add_image_show_item, R.id.img_edit_image_show_item,
            R.id.img_delete_image, R.id.img_delete_imageV, R.id.img_setting_fengmian},
        {R.id.fragmelayout_add_product_show_item, R.id.img_edit_product_show_item, R.id.product_delete,
            R.id.product_deleteV}};

    @Test
    public void showsOneRowPerBeanByTypeAndPreviewHidesTheEditingControls() {
        // Each pass sets a fresh adapter with fresh beans on the same list, so the edit pass
        // cannot leave state for the preview pass.
        for (boolean preview : new boolean[] {false, true}) {
            show(oneOfEachType(), preview);

            assertEquals(View.VISIBLE, visibility(0, R.id.layout_add_show_item));
            assertEquals("hi", ((EditText) TestScreen.row(list, 1).findViewById(R.id.edit_text_show_item)).getText().toString());
            // The preview image is the one view that preview shows and edit mode hides.
            assertEquals(preview ? View.VISIBLE : View.GONE, visibility(2, R.id.image_preview_show_item));
            assertEquals("Brand 1", ((TextView) TestScreen.row(list, 3).findViewById(R.id.pinpaiName)).getText().toString());
            // Row 0 has no editing controls, so its entry is empty and the inner loop does
            // nothing.
            for (int position = 0; position < EDITING_CONTROLS.length; position++) {
                for (int id : EDITING_CONTROLS[position]) {
                    assertEquals(preview ? View.GONE : View.VISIBLE, visibility(position, id));
                }
            }
        }
    }

    @Test
    public void typingWritesIntoTheBeanAndEmptyingRemovesIt() {
        Show_Bean first = text("first");
        Show_Bean second = text("second");
        List<Show_Bean> shows = new ArrayList<>(Arrays.asList(first, second));
        show(shows, false);
        EditText edit = TestScreen.row(list, 1).findViewById(R.id.edit_text_show_item);

        // Each change of the text is written straight into the bean bound to this row.
        edit.setText("typed");
        assertEquals("typed", second.getShow_text());

        // An empty text removes that bean from the caller's own list.
        edit.setText("");
        assertEquals(Arrays.asList(first), shows);

        // Typing on in the removed row changes no other entry, and the row leaves the screen.
        edit.setText("again");
        assertEquals("first", first.getShow_text());
        assertEquals(1, shows.size());
        // The list reflects the removal only after the main looper runs the pending layout,
        // leaving one row.
        TestScreen.idle();
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void recycledTextRowsWriteOnlyTheirOwnEntry() {
        List<Show_Bean> shows = new ArrayList<>();
        // Thirty rows are more than one screen holds, so scrolling reuses row views along with any
        // watchers already attached to them.
        for (int i = 0; i < 30; i++) {
            shows.add(text("t" + i));
        }
        show(shows, false);
        // Scrolling to the middle first forces recycling before the last row is bound.
        TestScreen.row(list, 15);
        EditText last = TestScreen.row(list, 29).findViewById(R.id.edit_text_show_item);
        // A watcher left from an earlier binding would also write into that row's old bean, so
        // rows 0 to 28 must keep their built texts.
        last.setText("typed");

        for (int i = 0; i < 29; i++) {
            assertEquals("t" + i, shows.get(i).getShow_text());
        }
        assertEquals("typed", shows.get(29).getShow_text());
    }

    @Test
    public void imageRowShowsTheEditedPathTheCoverAndReportsItsClicks() throws Exception {
        String red = TestScreen.photo(folder.getRoot(), "red.png", Color.RED);
        String blue = TestScreen.photo(folder.getRoot(), "blue.png", Color.BLUE);
        // The first row has a red edit path over a blue image path and is the cover. The second
        // has an empty edit path, so its blue image path shows.
        ShowEditAdapter adapter = show(new ArrayList<>(Arrays.asList(image(red, blue, true), image("", blue, false))), false);

        assertEquals(Color.RED, centre(0));
        assertEquals(Color.BLUE, centre(1));
        // The cover row shows the cover badge and hides the set-cover button, and the other row
        // does the reverse.
        assertEquals(View.VISIBLE, visibility(0, R.id.cover_image_show_item));
        assertEquals(View.GONE, visibility(0, R.id.img_setting_fengmian));
        assertEquals(View.GONE, visibility(1, R.id.cover_image_show_item));
        assertEquals(View.VISIBLE, visibility(1, R.id.img_setting_fengmian));

        // Without a callback a click is dropped.
        TestScreen.row(list, 1).findViewById(R.id.img_delete_imageV).performClick();
        final List<Object> clicks = new ArrayList<>();
        // Setting the callback after binding still applies to the rows already on screen.
        adapter.setImgCallBack(new ShowEditAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View v, int position) {
                clicks.add(v.getId());
                clicks.add(position);
            }
        });
        // Each click reports the clicked view's id and then the row's position, in click order.
        TestScreen.row(list, 1).findViewById(R.id.img_delete_imageV).performClick();
        TestScreen.row(list, 1).findViewById(R.id.img_setting_fengmian).performClick();
        TestScreen.row(list, 0).findViewById(R.id.img_edit_image_show_item).performClick();
        assertEquals(Arrays.<Object>asList(R.id.img_delete_imageV, 1, R.id.img_setting_fengmian, 1,
                R.id.img_edit_image_show_item, 0), clicks);
    }

    /**
     * Gives the centre colour of the row's main image once Glide has loaded it.
     */
    private int centre(int position) throws InterruptedException {
        return TestScreen.centre((ImageView) TestScreen.row(list, position).findViewById(R.id.image_show_item));
    }

    @Test
    public void productRowShowsItsNamesCountsAndProgress() throws Exception {
        // With 0 likes and 0 dislikes, the row shows 50 and 50, an even split, rather than 0 and
        // 0.
        Show_Bean withImage = product("0", "0");
        withImage.setImg(TestScreen.photo(folder.getRoot(), "green.png", Color.GREEN));
        show(new ArrayList<>(Arrays.asList(withImage, product("7", "0"), product("0", "4"),
                product("30", "70"), product("3", "5"))), false);

        assertProduct(0, "Brand 0", "Lipstick 0", "50", "50", 50);
        assertProduct(1, "Brand 7", "Lipstick 0", "7", "0", 100);
        assertProduct(2, "Brand 0", "Lipstick 4", "0", "4", 0);
        assertProduct(3, "Brand 30", "Lipstick 70", "30", "70", 30);
        // Progress is likes as a percentage of the total, rounded down to a whole number: 3 of 8
        // is 37.5, so 37. 7 of 7 gives 100, 0 of 4 gives 0, and 30 of 100 gives 30.
        assertProduct(4, "Brand 3", "Lipstick 5", "3", "5", 37);
        assertEquals(Color.GREEN, TestScreen.centre((ImageView) TestScreen.row(list, 0).findViewById(R.id.image_product)));
    }

    private void assertProduct(int position, String brand, String name, String like, String unlike, int progress) {
        View row = TestScreen.row(list, position);
        assertEquals(brand, ((TextView) row.findViewById(R.id.pinpaiName)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.productName)).getText().toString());
        assertEquals(like, ((TextView) row.findViewById(R.id.likeCount)).getText().toString());
        assertEquals(unlike, ((TextView) row.findViewById(R.id.unlikeCount)).getText().toString());
        assertEquals(progress, ((ProgressBar) row.findViewById(R.id.progesss)).getProgress());
    }

    @Test
    public void everyAddLayoutHidesItselfAndReportsItsRow() {
        ShowEditAdapter adapter = show(oneOfEachType(), false);
        // Without a callback the layout still hides.
        View top = TestScreen.row(list, 0).findViewById(R.id.layout_add_show_item);
        top.performClick();
        assertEquals(View.GONE, top.getVisibility());

        final List<Object> added = new ArrayList<>();
        // The callback receives the row's position, the row's edit_add_show_item view and the
        // clicked layout.
        adapter.setAddShowCallBack(new ShowEditAdapter.OnAddShowListener() {
            @Override
            public void onAddShow(int position, EditText edit, LinearLayout layout) {
                added.add(position);
                added.add(edit);
                added.add(layout);
            }
        });
        // Each row type has its own add layout, and all of them report in the same way.
        int[] layouts = {R.id.layout_add_show_item, R.id.layout_add_text_show_item,
                R.id.layout_add_image_show_item, R.id.layout_add_product_show_item};
        for (int position = 0; position < layouts.length; position++) {
            View row = TestScreen.row(list, position);
            View layout = row.findViewById(layouts[position]);
            layout.performClick();
            assertEquals(View.GONE, layout.getVisibility());
            // Each click adds three entries, so the click at position p fills entries 3p to 3p+2.
            assertEquals(Arrays.asList(position, row.findViewById(R.id.edit_add_show_item), layout),
                    added.subList(3 * position, 3 * position + 3));
        }
    }
}
