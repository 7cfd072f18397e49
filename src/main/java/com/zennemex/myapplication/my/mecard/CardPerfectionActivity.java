/*
 * Shows the current user's progress items in a list. It binds an adapter to datalist, posts one
 * request for the user's process list, and on reply turns each processList entry into a Post and
 * refreshes the adapter. The return icon closes the screen. The adapter and its list must exist
 * before the request goes out, because the reply handler appends to datalist and notifies
 * perListAdapter.
 */
package com.zennemex.myapplication.my.mecard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.my.adapter.PerListAdapter;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardPerfectionActivity extends AppCompatActivity {

    private PerListAdapter perListAdapter;
    private ListView l_perfection;
    /**
     * Shared with perListAdapter: the reply handler appends here and the adapter reads it. Nothing
     * clears it, so each reply adds to any rows already present.
     */
    private ArrayList<Post> datalist = new ArrayList<>();
    private ImageView i_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_perfection);
        l_perfection = findViewById(R.id.l_perfection);
        // Called once per onCreate, after l_perfection is found, because initData sets the adapter
        // on that view.
        initData();


    }

    public  void initData(){
        i_return=findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        perListAdapter = new PerListAdapter(this, datalist);
        l_perfection.setAdapter(perListAdapter);
        try {
            // The query goes as a "canshu" string, e.g. "userId=15" when User.id is 15.
            JSONObject jsonObject = _F.createRequestJsonObj("/cuser/eduusercprogress/queryProcessByUserId", "2");
            String sb = "userId=" + User.id;
            jsonObject.put("canshu", sb);
            // Handler() binds to the looper of the thread running onCreate, which is the main
            // thread, so the callback may touch views and the adapter.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {

                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        System.out.println("111" + msg);
                        // A missing response or data object shows a server-error toast and leaves
                        // the list unchanged.
                        if (response == null || response.getData() == null) {
                            Toast.makeText(CardPerfectionActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject jsonObject = response.getData();
                        // processList is used only when present and not printed as "null" or "".
                        // Otherwise nothing is added and no toast is shown.
                        if (jsonObject.has("processList") && !jsonObject.get("processList").toString().equals("null") && !jsonObject.get("processList").toString().equals("")) {
                            JSONArray jsonArray = (JSONArray) jsonObject.get("processList");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = (JSONObject) jsonArray.get(i);
                                // progressKey and finished are each mapped through GetCzz before
                                // the Post is built, so the adapter sees the mapped values, not
                                // the raw strings.
                                datalist.add(new Post(GetCzz.getwsd(object1.getString("progressKey")), GetCzz.getwsdTyp(object1.getString("finished"))));
                            }
                            perListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Any parsing failure, such as an entry that isn't a JSONObject, stops the
                        // loop here. Rows added before it stay in datalist, but
                        // notifyDataSetChanged is skipped.
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJsonbyString(jsonObject);
        } catch (Exception e) {
            // A failure while building the request is only printed, and no request is sent.
            e.printStackTrace();
        }
    }
}
