package com.zennemex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.example.coffee.R;
import com.zennemex.bean.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The country/area picker (Dialog_country) shows a checkable tree: rows expand, checks cascade. */
@RunWith(RobolectricTestRunner.class)
public class TreeListTest {

    private static Node node(String id, String pid, String name) {
        Node n = new Node();
        n.setId(id);
        n.setPid(pid);
        n.setName(name);
        return n;
    }

    @Test
    public void rowsExpandAndChecksCascadeToChildren() {
        Context context = RuntimeEnvironment.getApplication();
        ListView tree = new ListView(context);
        Node usa = node("1", "-1", "USA"), ny = node("11", "1", "New York"), ca = node("12", "1", "California");
        Node uk = node("2", "-1", "UK");
        List<Node> nodes = new ArrayList<>(Arrays.asList(usa, ny, ca, uk));
        ListViewAdapter adapter = new ListViewAdapter(tree, context, nodes, 1, R.drawable.arrow_down_orange, R.drawable.arrow_top);
        tree.setAdapter(adapter);

        // Level 0 is below defaultExpandLevel 1, so the countries start expanded, children after their parent.
        assertEquals(4, adapter.getCount());
        assertSame(ny, adapter.getItem(1));
        assertSame(uk, adapter.getItem(3));
        assertEquals(-1, uk.getIcon());
        tree.performItemClick(null, 0, 0);
        assertEquals(2, adapter.getCount());
        assertSame(uk, adapter.getItem(1));
        tree.performItemClick(null, 1, 1); // a leaf: nothing changes
        assertEquals(2, adapter.getCount());
        tree.performItemClick(null, 0, 0);
        assertEquals(4, adapter.getCount());

        // Ticking a country's box ticks its areas and tells the listener.
        final List<Node> told = new ArrayList<>();
        adapter.setCheckedChangeListener(new OnTreeNodeCheckedChangeListener() {
            @Override
            public void onCheckChange(Node node, int position, boolean isChecked) {
                told.add(node);
            }
        });
        View row = adapter.getView(0, null, new FrameLayout(context));
        CheckBox box = row.findViewById(R.id.cb);
        box.performClick();
        assertEquals(Arrays.asList(usa), told);
        assertEquals(Arrays.asList(usa, ny, ca), adapter.getSelectedNode());
        View child = adapter.getView(2, null, new FrameLayout(context));
        assertTrue(((CheckBox) child.findViewById(R.id.cb)).isChecked());

        ((CheckBox) adapter.getView(1, null, new FrameLayout(context)).findViewById(R.id.cb)).performClick();
        assertEquals(Arrays.asList(usa, ca), adapter.getSelectedNode());
    }
}
