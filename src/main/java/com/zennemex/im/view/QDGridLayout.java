/*
 * Wraps a GridView, hidden until the caller shows it, over a copy of items. The smiley grid gets 7
 * columns and an extra last cell with the delete text; any other type gets 4 columns. Cells are
 * the framework's one-line text rows, centred; for type 2 each also gets its icon above the name
 * taken from infoList at the same index. Clicks go to the listener, if set, with the type and
 * position.
 */
package com.zennemex.im.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's smiley grid (gridType 0: one smiley a cell, then a delete key) and function
 * grid (gridType 2: an icon with its name a cell). A click reports the grid type, the cell and,
 * for the smiley grid, whether it was the delete key.
 */
public class QDGridLayout {
    private final GridView gridView;
    private GridItemClickListener listener;

    public QDGridLayout(Context context, final int gridType, final List<?> items, final List<String> infoList) {
        // Copying keeps the caller's list unchanged when the delete cell is appended.
        final List<Object> cells = new ArrayList<Object>(items);
        if (gridType == 0) {
            cells.add(context.getString(R.string.str_del));
        }
        gridView = new GridView(context);
        gridView.setNumColumns(gridType == 0 ? 7 : 4);
        gridView.setVisibility(View.GONE);
        gridView.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setGravity(Gravity.CENTER);
                if (gridType == 2) {
                    // Type 2 needs items to be drawable ids (Integer) and infoList to be at least
                    // as long as items.
                    cell.setCompoundDrawablesWithIntrinsicBounds(0, (Integer) items.get(position), 0, 0);
                    cell.setText(infoList.get(position));
                }
                return cell;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The delete key is the cell at index items.size(); e.g. with 20 smileys,
                    // position 20 gives true and positions 0 to 19 give false.
                    listener.onGridItemClickListener(gridType, position, gridType == 0 && position == items.size());
                }
            }
        });
    }

    public GridView getGridView() {
        return gridView;
    }

    public void setOnGridItemClickListener(GridItemClickListener listener) {
        this.listener = listener;
    }

    public interface GridItemClickListener {
        void onGridItemClickListener(int gridType, int pos, boolean func_type);
    }
}
