/*
 * Bottom-anchored dialog that lists provinces and their cities as a two-level tree and returns the
 * rows the user selected. setInfo flattens the ProvinceBean list into Node rows and builds a
 * ListViewAdapter over them. getSelected then reads the selection from that adapter, so it returns
 * null until setInfo has built one. The no button dismisses the dialog, and the yes action is
 * supplied by the caller through setListenerYes.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zennemex.adapter.ListViewAdapter;
import com.zennemex.bean.Node;
import com.example.coffee.R;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class Dialog_country extends Dialog {
    private Context context;
    private ListViewAdapter mAdapter;
    private ListView listView;
    /**
     * Flat list of tree rows, cleared and rebuilt on each setInfo call.
     */
    private List<Node> mlist = new ArrayList();
    private TextView no;
    private TextView yes;

    public Dialog_country(Context context) {
        super(context);
        this.context = context;
        InitView();
    }

    public Dialog_country(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        InitView();
    }

    protected Dialog_country(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        InitView();
    }

    private void InitView() {
        setContentView(R.layout.dialog_country);
        this.yes = (TextView) findViewById(R.id.yes);
        this.no = (TextView) findViewById(R.id.no);
        this.listView = (ListView) findViewById(R.id.lv);
        this.no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Dialog_country.this.dismiss();
            }
        });
    }

    /**
     * Each province becomes a root Node with pid "-1", followed directly by its cities, whose pid
     * is the province id. For example, province 11 with cities 1101 and 1102 gives the rows
     * 11(-1), 1101(11), 1102(11). Any exception while building is printed and swallowed, and the
     * previous adapter then stays on the list.
     */
    public void setInfo(List<ProvinceBean> list_address) {
        try {
            this.mlist.clear();
            for (int i = 0; i < list_address.size(); i++) {
                Node node = new Node();
                ProvinceBean bean = list_address.get(i);
                node.setId(bean.getId());
                node.setName(bean.getName());
                node.setPid("-1");
                this.mlist.add(node);
                if (bean.getCityList() != null) {
                    for (int j = 0; j < bean.getCityList().size(); j++) {
                        Node node2 = new Node();
                        CityBean bean2 = bean.getCityList().get(j);
                        node2.setId(bean2.getId());
                        node2.setName(bean2.getName());
                        node2.setPid(bean.getId());
                        this.mlist.add(node2);
                    }
                }
            }
            this.mAdapter = new ListViewAdapter(this.listView, this.context, this.mlist, 1, R.drawable.arrow_down_orange, R.drawable.arrow_top);
            this.listView.setAdapter(this.mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListenerYes(View.OnClickListener clickListener) {
        this.yes.setOnClickListener(clickListener);
    }

    public List<Node> getSelected() {
        ListViewAdapter listViewAdapter = this.mAdapter;
        if (listViewAdapter == null) {
            return null;
        }
        return listViewAdapter.getSelectedNode();
    }

    /**
     * Layout params are applied after super.show(), once the window is shown. They pin the dialog
     * to the bottom at full width, fit its height to the content and remove the decor padding.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.gravity = Gravity.BOTTOM;
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(param);
    }
}
