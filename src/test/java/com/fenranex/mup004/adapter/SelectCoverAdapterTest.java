/*
 * These Robolectric tests cover SelectCoverAdapter, a three-column grid of candidate covers built
 * from a list of paths, each shown with a selected or unselected icon. The first path starts
 * selected, and the selection is kept as a live list of paths. Tapping a row toggles its path in
 * that list, swaps its icon and reports the new count to the listener.
 */
package com.fenranex.mup004.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.wubaimakeup.caizhuang.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectCoverAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and list.
     */
    private final RecyclerView list = TestScreen.newList();

    /**
     * Sets a new adapter on the shared list with a copy of the given paths.
     */
    private SelectCoverAdapter show(String... paths) {
        list.setLayoutManager(new GridLayoutManager(list.getContext(), 3));
        SelectCoverAdapter adapter = new SelectCoverAdapter(list.getContext(), new ArrayList<>(Arrays.asList(paths)));
        list.setAdapter(adapter);
        return adapter;
    }

    /**
     * Reads back which drawable resource the row's selection icon was created from.
     */
    private int icon(int position) {
        ImageView icon = TestScreen.row(list, position).findViewById(R.id.pop_itemIsSelect);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsEachCoverWithTheFirstPathSelected() throws Exception {
        String red = TestScreen.photo(folder.getRoot(), "red.png", Color.RED);
        // The red path appears twice, at positions 0 and 2.
        show(red, "/sdcard/b.jpg", red);

        assertEquals(R.drawable.chose_pic_show, icon(0));
        assertEquals(R.drawable.unselect, icon(1));
        // Selection is by path: the same path further on shows selected too.
        assertEquals(R.drawable.chose_pic_show, icon(2));
        assertEquals(Color.RED, TestScreen.centre((ImageView) TestScreen.row(list, 0).findViewById(R.id.pop_itemImg)));
    }

    @Test
    public void tapTogglesThePathSwapsTheIconAndReportsTheCount() {
        SelectCoverAdapter adapter = show("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/a.jpg");
        final List<Integer> counts = new ArrayList<>();
        adapter.setSelectCoverListener(new SelectCoverAdapter.OnSelectCoverListener() {
            @Override
            public void onSelectCountChanged(int count) {
                counts.add(count);
            }
        });
        // Taken once before any tap. The same list object is then read after each change.
        List<String> selected = adapter.getSelectedPaths();

        // b.jpg starts unselected, so the tap appends it after a.jpg, the initial selection.
        TestScreen.row(list, 1).performClick();
        assertEquals(R.drawable.chose_pic_show, icon(1));
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), selected);

        // Row 2 holds a.jpg, already selected through row 0, so this tap removes it.
        TestScreen.row(list, 2).performClick();
        assertEquals(R.drawable.unselect, icon(2));
        assertEquals(Collections.singletonList("/sdcard/b.jpg"), selected);
        // One report per tap: 2 after adding b.jpg, then 1 after removing a.jpg.
        assertEquals(Arrays.asList(2, 1), counts);

        // The list is live: clearing it shows every cover unselected at the next bind.
        selected.clear();
        // Icons change only when the rows are bound again.
        adapter.notifyDataSetChanged();
        assertEquals(R.drawable.unselect, icon(1));
    }
}
