/*
 * Shows a Dialog_country built from two ProvinceBean countries: one with two CityBean areas and
 * one with none. Clicking a row shows or hides that country's areas in the adapter. Clicking a
 * check box changes what getSelected returns, which is Node objects in list order. Row views are
 * fetched fresh from the adapter each time, so any check state read back comes from the adapter's
 * data.
 */
package com.zennemex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.coffee.R;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.zennemex.bean.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The country/area picker of the IM tag editor: a checkable tree whose rows expand and whose checks cascade. */
@RunWith(RobolectricTestRunner.class)
public class DialogCountryTest {

    /**
     * Each area's id is the country id followed by the area's index, so area index 1 of country 1
     * gets id 11.
     */
    private static ProvinceBean country(String id, String name, String... areas) {
        ProvinceBean p = new ProvinceBean();
        p.setId(id);
        p.setName(name);
        ArrayList<CityBean> cities = new ArrayList<>();
        for (int i = 0; i < areas.length; i++) {
            CityBean c = new CityBean();
            c.setId(id + i);
            c.setName(areas[i]);
            cities.add(c);
        }
        p.setCityList(cities);
        return p;
    }

    private static List<String> names(List<Node> nodes) {
        List<String> names = new ArrayList<>();
        for (Node n : nodes) {
            names.add(n.getName());
        }
        return names;
    }

    /**
     * Builds a new view for the row with no view to reuse, so the check box shows the adapter's
     * current state.
     */
    private static CheckBox box(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv).findViewById(R.id.cb);
    }

    @Test
    public void rowsExpandAndChecksCascadeToAreas() {
        Dialog_country dialog = new Dialog_country(RuntimeEnvironment.getApplication(), R.style.MyDialogStyle);
        // setInfo runs before show, so the list is filled from these countries when the dialog
        // appears.
        dialog.setInfo(Arrays.asList(country("1", "USA", "New York", "California"), country("2", "UK")));
        dialog.show();
        ListView lv = dialog.findViewById(R.id.lv);
        ListAdapter adapter = lv.getAdapter();

        // Countries start expanded, their areas right after them.
        assertEquals(4, adapter.getCount());
        assertEquals("New York", ((Node) adapter.getItem(1)).getName());
        assertEquals("UK", ((Node) adapter.getItem(3)).getName());
        // Clicking the expanded country collapses it: its two areas leave and only the two
        // countries remain.
        lv.performItemClick(null, 0, 0);
        assertEquals(2, adapter.getCount());
        lv.performItemClick(null, 1, 1); // UK has no areas: nothing changes
        assertEquals(2, adapter.getCount());
        lv.performItemClick(null, 0, 0);
        assertEquals(4, adapter.getCount());

        // Ticking a country ticks its areas; unticking an area leaves the others.
        assertTrue(box(lv, 0).performClick());
        assertEquals(Arrays.asList("USA", "New York", "California"), names(dialog.getSelected()));
        assertTrue(box(lv, 2).isChecked());
        // Unticking the first area removes only that area and keeps both the country and the other
        // area selected.
        box(lv, 1).performClick();
        assertEquals(Arrays.asList("USA", "California"), names(dialog.getSelected()));
        // The area left is index 1 of country 1, so its id is 11.
        assertEquals("11", dialog.getSelected().get(1).getId());
    }
}
