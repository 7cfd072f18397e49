package com.zennemex.myapplication.util;

import android.content.Context;
import android.util.AttributeSet;

import com.zennemex.core.PickerView;
import com.zennemex.myapplication.my.pojo.SelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The PickerView wheel over SelectItem entries: it shows their names and reports the chosen entry.
 */
public class PickerScrollView extends PickerView {

    public interface onSelectListener {
        void onSelect(SelectItem item);
    }

    private List<SelectItem> items = new ArrayList<>();
    private onSelectListener listener;

    public PickerScrollView(Context context) {
        super(context);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the names of the SelectItem entries in list. */
    @Override
    public void setData(List<?> list) {
        items = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Object entry : list) {
            SelectItem item = (SelectItem) entry;
            items.add(item);
            names.add(item.getName());
        }
        setLabels(names);
    }

    /** Selects the entry with the given id; an unknown id keeps the selection. */
    public void setSelected(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                setSelected(i);
                return;
            }
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void performSelect(int index) {
        if (listener != null) {
            listener.onSelect(items.get(index));
        }
    }
}
