/*
 * Shows a user's albums as a list. It reads the user id from the fragment arguments, asks the
 * server for that account's albums, turns each returned row into a HistoricalBean, and shows
 * either the list or a no-data label. The reply is handled by a Handler, which refills the shared
 * list and installs a fresh adapter. Tapping a row opens HistoricalDetails for that bean, and when
 * that screen returns for request code 1 the list is emptied and fetched again.
 */
package com.zennemex.myapplication.school.details.eduinformation.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zennemex.Me.mecard.historicalmoment.HistoricalDetails;
import com.zennemex.bean.HistoricalBean;
import com.zennemex.community.util.CustomRoundAngleImageView;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoricalMomentFragment extends Fragment {
    /**
     * Shared by the reply handler, which refills it, the adapter, which reads rows by position,
     * and the click listener, which passes the tapped row on. It is created in the constructor, so
     * it is never null.
     */
    private ArrayList<HistoricalBean> list;
    private MyListView3 histor_list;
    private MyListAdapter myListAdapter;
    private TextView no_data;
    /**
     * Account id sent with the album query; it stays an empty string when the argument is absent
     * or empty.
     */
    private String usr_id;

    public HistoricalMomentFragment(){
        list=new ArrayList<>();
        usr_id = "";
    }


    /**
     * Only inflates the layout. If inflation throws, the error is printed and null is returned, so
     * no view exists and onViewCreated does not run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_historical, container, false);
        }catch (Exception e){
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must return a bundle here. A missing "usr_id" key and an empty value both
        // leave usr_id as an empty string.
        usr_id = getArguments().getString("usr_id");
        if (usr_id == null || usr_id.equals("")) {
            usr_id = "";
        }
        // The request starts before the views are looked up. This works because the Handler
        // delivers the reply only after this method returns, and by then initView has set
        // histor_list and no_data.
        selectAcadmic();
        initView(view);
    }

    private void initView(View view) {
        histor_list=view.findViewById(R.id.histor_list);
        no_data= view.findViewById(R.id.no_data);
        histor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the shared list directly, the same index getView uses to draw
                // the row.
                HistoricalBean historicalBean=list.get(position);

                Intent intent=new Intent(getContext(), HistoricalDetails.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("historicalBean",historicalBean);
                // The details screen receives the bean and a "type2" value of "1". Request code 1
                // is what onActivityResult checks before reloading.
                bundle.putSerializable("type2","1");
                intent.putExtras(bundle);
                startActivityForResult(intent,1);

            }
        });

    }


    public void selectAcadmic() {
        try{
            // Builds the query envelope and adds accountId to its "params" object; an empty usr_id
            // is still sent.
            JSONObject object = _F.createRequestJsonObj("cuser/eduusercalbum/queryPageList", "2");
            object.getJSONObject("params").put("accountId", usr_id );
            System.out.println(object);

            // The Handler is created on the calling thread, so handleMessage runs there with the
            // raw reply text in msg.obj.
            new AnsmipHttpConnection(getContext(), new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());

                        // Each response replaces the rows in the list, so a reload does not repeat
                        // rows. A missing key or field throws
                        // JSONException. Rows already added stay, but the visibility and adapter
                        // steps below are skipped.
                        JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                        list.clear();
                        for (int i=0;i<dataList.length();i++){
                            JSONObject objj = (JSONObject) dataList.get(i);
                            String id = objj.getString("id");
                            String  title=objj.getString("albumName");
                            String describe=objj.getString("albumDesc");
                            String cover = objj.getString("coverUrl");
                            HistoricalBean historicalBean=new HistoricalBean();
                            historicalBean.setId(id);
                            historicalBean.setTitle(title);
                            historicalBean.setDescribe(describe);
                            historicalBean.setCoverUrl(cover);
                            list.add(historicalBean);
                        }

                        // For example, a reply with an empty dataList leaves size 0, which hides
                        // the list and shows the no-data label; a reply with three rows shows the
                        // list instead.
                        if(list.size()==0)
                        {
                            no_data.setVisibility(View.VISIBLE);
                            histor_list.setVisibility(View.GONE);
                        }
                        else {
                            no_data.setVisibility(View.GONE);
                            histor_list.setVisibility(View.VISIBLE);
                        }

                        // A new adapter is set on each reply instead of notifying the old one. It
                        // reads the shared list, so it shows the rows just loaded.
                        myListAdapter = new MyListAdapter();
                        histor_list.setAdapter(myListAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            },new AnsmipWaitingTools(getContext())).postJson(object);

        }catch (Exception e){ }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for request 1 whatever the result code. The list is cleared and the adapter
        // notified first, so the old rows disappear before the new reply arrives.
        if(requestCode==1)
        {
            list.clear();
            myListAdapter.notifyDataSetChanged();

            selectAcadmic();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over the shared list. getItem and getItemId both return the position itself, so code
     * that needs the bean calls list.get(position).
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder oneSubjectViewHolder = null;
            // A row view is inflated only when no recycled view is passed in. Its ViewHolder is
            // kept in the tag, so recycled views skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.historical_item, parent, false);
                oneSubjectViewHolder = new ViewHolder(convertView);
                convertView.setTag(oneSubjectViewHolder);
            } else {
                oneSubjectViewHolder = (ViewHolder) convertView.getTag();
            }

            oneSubjectViewHolder.hisitem_title.setText(list.get(i).getTitle());
            oneSubjectViewHolder.hisitem_describe.setText(list.get(i).getDescribe());
            // The server's coverUrl is a path appended to a fixed host prefix. For example, a
            // coverUrl of a/b.jpg is placed right after the prefix's final slash.
            String imageurl = "https://filebrowse.example/"+list.get(i).getCoverUrl();

            // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
            // Loading into a recycled image view replaces that view's earlier request.
            Glide.with(HistoricalMomentFragment.this)
                    .load(imageurl)
                    .into( oneSubjectViewHolder.hisitem_cover
                    );

            return convertView;
        }


        class ViewHolder {
            private TextView hisitem_title;
            private CustomRoundAngleImageView hisitem_cover;
            private TextView hisitem_describe;
            public ViewHolder(View view) {
                hisitem_title = (TextView) view.findViewById(R.id.hisitem_title);
                hisitem_cover = view.findViewById(R.id.hisitem_cover);
                hisitem_describe = (TextView) view.findViewById(R.id.hisitem_describe);
            }
        }
    }
}
