/*
 * Shows the app's function modules in three groups: the user's own modules, the other available
 * modules, and a fixed set of modules that are not available yet. A logged-in user can edit and
 * reorder their own group. UrlDate posts a request, refills the shared allList and myList from the
 * response, and then calls initData, which builds the display-mode grids; a tap on a module there
 * opens another screen, chosen by login state. The edit button calls initBjData, which swaps in
 * edit-mode grids over the same two lists, moves modules between the lists on tap and reorders
 * myList by drag. Finishing an edit calls UrlDateSave, which posts myList's order and then reloads
 * through UrlDate; cancel reloads without saving.
 */
package com.zennemex.myapplication.main.more;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.community.studyabroadnotice.alumni.Alumni;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.institutions.Institutions_list_fw;
import com.zennemex.institutions.Institutions_list_main;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.main.InterestedActivity;
import com.zennemex.myapplication.main.interested.AchievementActivity;
import com.zennemex.myapplication.main.interested.OfferShowActivity;
import com.zennemex.myapplication.main.more.adapter.MyRecycleViewAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.zennemex.myapplication.myservice.timeaxis.TimesActivity;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.util.OrderSortUtil;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GnqMoreActivity extends AppCompatActivity {
    /**
     * The first three grids belong to display mode and the bj_ grids to edit mode. Only one set is
     * visible at a time, switched through lin and bj_lin, and the hidden set has its adapters set
     * to null.
     */
    private RecyclerView rec,rec_my,rec_no,bj_rec_my,bj_rec_no,bj_rec;
    /**
     * Both initData and initBjData rebuild these adapters. Whichever method ran last decides the
     * adapters that later callbacks use, such as onMove and clearView calling my_adapter.
     */
    private MyRecycleViewAdapter adapter,adapter_no,my_adapter;
    private ImageView i_return;
    private TextView cancel,add_gnq;
    private Dialog_normal dialog_normal;
    /**
     * Indexed by moduleId minus one, so moduleId 5 uses logo[4]. With 28 entries, only moduleIds 1
     * to 28 get an icon. Entries 12 and 13 are also used directly for moduleIds 21 and 22 in one
     * login case.
     */
    private int[] logo=new int[]{R.drawable.gnq_1, R.drawable.gnq_2,R.drawable.gnq_3, R.drawable.gnq_4,R.drawable.gnq_5, R.drawable.gnq_6,
            R.drawable.gnq_7, R.drawable.gnq_8,R.drawable.gnq_9, R.drawable.gnq_10,R.drawable.gnq_11, R.drawable.gnq_12,R.drawable.img_gnyk,R.drawable.img_hzbx,
            // ids 15-28 of the home's modules (GnqMoreActivity2), with the icons it gives them
            R.drawable.g_lxxxr, R.drawable.g_shcs, R.drawable.g_lxfcd, R.drawable.g_lxck, R.drawable.g_fgjx, R.drawable.g_qzcs, R.drawable.g_qzxdt,
            R.drawable.g_lxyw, R.drawable.g_lxyj, R.drawable.g_lxhd, R.drawable.g_xyhd, R.drawable.g_lxjz, R.drawable.g_stk, R.drawable.g_zsjz};
    /**
     * Holds a header at index 0 followed by the available modules that are not in the user's
     * group. Display and edit adapters both read this list, and UrlDate clears and refills it on
     * every load.
     */
    private final List<Data> allList=new ArrayList<>();
    /**
     * Holds a header at index 0 followed by the user's modules. UrlDateSave's loop start, the
     * inserts at index 1 and the drag guard in onMove all depend on the header staying at index 0.
     */
    private final List<Data> myList=new ArrayList<>();
    /**
     * lin wraps the display-mode grids and bj_lin wraps the edit-mode grids; the two are always
     * toggled in opposite directions.
     */
    private LinearLayout lin,bj_lin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the views and listeners, then starts the first load. Nothing is drawn in the grids
        // until that request's response arrives and calls initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gnq_more);
        cancel=findViewById(R.id.cancel);
        add_gnq=findViewById(R.id.add_gnq);
        // The button's current label chooses the action. Text equal to neither of the two fixed
        // labels makes a tap do nothing.
        add_gnq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode requires a non-empty User.id. Without one, only a login
                // prompt is shown and the grids stay in display mode.
                if(add_gnq.getText().equals("\u7f16\u8f91")){
                    if(User.id==null||User.id.equals("")){
                        dialog_normal=new Dialog_normal(GnqMoreActivity.this,R.style.MyDialogStyle);
                        dialog_normal.setInfo("\u767b\u5f55\u63d0\u793a","\u4f60\u8fd8\u672a\u767b\u5f55\uff0c\u662f\u5426\u767b\u5f55");
                        // The negative button only closes the prompt and leaves the screen as it
                        // was.
                        dialog_normal.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_normal.dismiss();
                            }
                        });
                        // The positive button opens the Login screen on top of this one.
                        dialog_normal.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(GnqMoreActivity.this,Login.class);
                                startActivity(intent);
                            }
                        });
                        dialog_normal.show();
                    }else {
                        // Shows cancel, switches the label to the done text and builds the
                        // edit-mode grids over the lists already loaded, without a new request.
                        cancel.setVisibility(View.VISIBLE);
                        add_gnq.setText("\u5b8c\u6210");
                        initBjData();
                    }
                }else if(add_gnq.getText().equals("\u5b8c\u6210")){
                    // Leaves edit mode and posts myList as it stands now. The display-mode grids
                    // return only when the save response triggers the reload, because initData
                    // runs from there.
                    System.out.println("\u5b8c\u6210=="+myList);
                    cancel.setVisibility(View.GONE);
                    add_gnq.setText("\u7f16\u8f91");
                    UrlDateSave();

                }
            }
        });
        rec=findViewById(R.id.gnq_more);
        rec_no=findViewById(R.id.gnq_more_no);
        rec_my=findViewById(R.id.gnq_more_my);
        bj_rec=findViewById(R.id.rec);
        bj_rec_my=findViewById(R.id.rec_my);
        bj_rec_no=findViewById(R.id.rec_no);
        lin=findViewById(R.id.lin);
        bj_lin=findViewById(R.id.bj_lin);
        i_return=findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before finishing, sends a "refresh" extra under this action twice: once inside
                // the app through LocalBroadcastManager and once system-wide through
                // sendBroadcast. A receiver registered either way gets it.
                Intent intentBroadcast = new Intent("android.intent.action.CART_BROADCAST");
                intentBroadcast.putExtra("data", "refresh");
                LocalBroadcastManager.getInstance(GnqMoreActivity.this).sendBroadcast(intentBroadcast);
                sendBroadcast(intentBroadcast);
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discards local edits. Adds, removals and drags changed only the in-memory lists,
                // so reloading from the server restores the saved group and rebuilds display mode
                // through initData.
                cancel.setVisibility(View.GONE);
                add_gnq.setText("\u7f16\u8f91");
                UrlDate("2","1");
            }
        });
        // None of the six grids take part in nested scrolling with a parent view.
        rec.setNestedScrollingEnabled(false);
        rec_my.setNestedScrollingEnabled(false);
        rec_no.setNestedScrollingEnabled(false);
        bj_rec_no.setNestedScrollingEnabled(false);
        bj_rec_my.setNestedScrollingEnabled(false);
        bj_rec.setNestedScrollingEnabled(false);
        // The "2" argument picks the module-list endpoint and the "1" argument makes the response
        // build display mode.
        UrlDate("2","1");
    }
    /**
     * Builds display mode. It is called only from UrlDate's response handler after allList and
     * myList have been refilled, so it binds whatever that response produced.
     */
    private void initData() {
        // Shows the display container and hides the edit container, the reverse of initBjData.
        bj_lin.setVisibility(View.GONE);
        lin.setVisibility(View.VISIBLE);
        // detach the edit-mode lists
        bj_rec.setAdapter(null);
        bj_rec_my.setAdapter(null);
        bj_rec_no.setAdapter(null);
        // modules that are not available yet
        List<Data> list=new ArrayList<>();
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_13),"smartFilter","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_14),"eduPass","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_15),"\u51fa\u56fd\u91d1\u878d","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_16),"\u7559\u5b66\u4fdd\u9669","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_17),"\u673a\u7968\u9884\u8ba2","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_18),"\u7559\u5b66\u751f\u516c\u5bd3","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_19),"\u7559\u5b66\u751f\u8d2d\u8f66","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_20),"\u6d77\u5f52\u5c31\u4e1a","0"));

        // One Intent is shared by every tap in both display grids and is never reset. An extra put
        // by one tap, such as "line", stays on it for later taps. Branches that declare their own
        // local Intent start with no extras.
        final Intent intent = new Intent();

        // Binds allList with the normal content layout. A tap is routed by the tapped module's
        // name, not by its id.
        adapter=new MyRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_content, allList, new MyRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> mList) {
                // The routing has three tiers. The first is for no user id, the second for a user
                // id without a user source, and the third for both. The same name can go to a
                // different screen or toast in each tier.
                if(GetCzz.getUserId(GnqMoreActivity.this)==null||GetCzz.getUserId(GnqMoreActivity.this).equals("")){
                    // In this grid, the first name opens OfferShowActivity in every tier. The
                    // my-modules grid shows a toast for it instead.
                    if(mList.get(position).getContent().equals("\u79c0\u79c0offer")){
                        intent.setClass(GnqMoreActivity.this,OfferShowActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u770b\u770b\u6210\u7ee9")){
                        intent.setClass(GnqMoreActivity.this,AchievementActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u56fd\u5916\u9662\u6821")){
                        intent.setClass(GnqMoreActivity.this,SchoolActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u7559\u5b66\u628a\u628a\u8109")){
                        // In this tier that name only shows a toast. The two logged-in tiers open
                        // InterestedActivity with it as "type".
                        Toast.makeText(GnqMoreActivity.this,"\u6682\u65e0\u6570\u636e",Toast.LENGTH_SHORT).show();
                    }else if(mList.get(position).getContent().equals("\u56fd\u9645\u5b66\u6821")){
                        intent.setClass(GnqMoreActivity.this,Institutions_list_main.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u7559\u5b66\u57f9\u8bad")){
                        intent.setClass(GnqMoreActivity.this,Institutions_list_fw.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u7b7e\u8bc1\u65b0\u52a8\u6001")){
                        // The module's own name is passed as the "type" extra, so
                        // InterestedActivity receives the exact string that was matched.
                        intent.putExtra("type",mList.get(position).getContent());
                        intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u7559\u5b66\u9884\u8b66")){
                        intent.putExtra("type",mList.get(position).getContent());
                        intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u6821\u53cb\u6d3b\u52a8")){
                        intent.setClass(GnqMoreActivity.this,Alumni.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u65f6\u95f4\u8f74")){
                        // With no user id, the timeline entry only shows a toast. It opens
                        // TimesActivity only in the third tier.
                        Toast.makeText(GnqMoreActivity.this,"\u8bf7\u5148\u767b\u5f55",Toast.LENGTH_SHORT).show();
                    }else {
                        // Any name not matched above, including names the server adds later, falls
                        // through to a toast.
                        Toast.makeText(GnqMoreActivity.this,"\u6682\u65e0\u6570\u636e",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A logged-in user without a source gets the most targets. Two extra names
                    // open Institutions_list_main with "line" set to "0" or "2", and the
                    // institution lists get "line" set to "1".
                    if(GetCzz.getUserSource(GnqMoreActivity.this)==null||GetCzz.getUserSource(GnqMoreActivity.this).equals("")){
                        if(mList.get(position).getContent().equals("\u79c0\u79c0offer")){
                            intent.setClass(GnqMoreActivity.this,OfferShowActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u770b\u770b\u6210\u7ee9")){
                            intent.setClass(GnqMoreActivity.this,AchievementActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u56fd\u5916\u9662\u6821")){
                            intent.setClass(GnqMoreActivity.this,SchoolActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u628a\u628a\u8109")){
                            // A fresh local Intent shadows the shared one, so no leftover "line"
                            // or "type" from an earlier tap is sent along.
                            Intent intent=new Intent();
                            intent.putExtra("type","\u7559\u5b66\u628a\u628a\u8109");
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u56fd\u9645\u5b66\u6821")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_main.class);
                            // This "line" value stays on the shared intent. A later tap that opens
                            // a screen through the shared intent without setting "line" still
                            // carries it.
                            intent.putExtra("line","1");
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u57f9\u8bad")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_fw.class);
                            intent.putExtra("line","1");
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u56fd\u5185\u9884\u79d1")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_main.class);
                            intent.putExtra("line","0");
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u5408\u4f5c\u529e\u5b66")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_main.class);
                            intent.putExtra("line","2");
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7b7e\u8bc1\u65b0\u52a8\u6001")){
                            intent.putExtra("type",mList.get(position).getContent());
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u9884\u8b66")){
                            intent.putExtra("type",mList.get(position).getContent());
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u6821\u53cb\u6d3b\u52a8")){
                            intent.setClass(GnqMoreActivity.this,Alumni.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u65f6\u95f4\u8f74")){
                            // In this tier the timeline entry shows a different toast from the one
                            // shown without a user id, and still does not open TimesActivity.
                            Toast.makeText(GnqMoreActivity.this,"\u60a8\u6ca1\u6709\u6743\u9650",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(GnqMoreActivity.this,"\u6682\u65e0\u6570\u636e",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // A user with a source gets the same targets as the previous tier, except
                        // for the timeline entry. The institution lists open without a "line"
                        // extra, and the two extra Institutions_list_main names are not matched,
                        // so they fall through to the final toast.
                        if(mList.get(position).getContent().equals("\u79c0\u79c0offer")){
                            intent.setClass(GnqMoreActivity.this,OfferShowActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u770b\u770b\u6210\u7ee9")){
                            intent.setClass(GnqMoreActivity.this,AchievementActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u56fd\u5916\u9662\u6821")){
                            intent.setClass(GnqMoreActivity.this,SchoolActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u628a\u628a\u8109")){
                            Intent intent=new Intent();
                            intent.putExtra("type","\u7559\u5b66\u628a\u628a\u8109");
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u56fd\u9645\u5b66\u6821")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_main.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u57f9\u8bad")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_fw.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7b7e\u8bc1\u65b0\u52a8\u6001")){
                            intent.putExtra("type",mList.get(position).getContent());
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u9884\u8b66")){
                            intent.putExtra("type",mList.get(position).getContent());
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u6821\u53cb\u6d3b\u52a8")){
                            intent.setClass(GnqMoreActivity.this,Alumni.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u65f6\u95f4\u8f74")){
                            // The five extras are read from static User fields at tap time. A
                            // value changed after login is sent as it stands then.
                            Intent intent=new Intent(GnqMoreActivity.this, TimesActivity.class);
                            intent.putExtra("lxgj", User.lxgj);
                            intent.putExtra("rx_date", User.rx_date);
                            intent.putExtra("lxlb", User.lxlb);
                            intent.putExtra("sf", User.sf2);
                            intent.putExtra("cqb", User.cqb);
                            startActivity(intent);
                        }else {
                            Toast.makeText(GnqMoreActivity.this,"\u6682\u65e0\u6570\u636e",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // The not-yet-available modules use their own layout, and the listener ignores taps.
        adapter_no=new MyRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_content_no, list, new MyRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> mList) {

            }
        });
        // Every grid on this screen uses four columns.
        GridLayoutManager agm=new GridLayoutManager(this,4);
        // The my-modules grid routes taps with its own rules. These differ from the more-modules
        // grid for the same names, for example the name used for the module that opens
        // Institutions_list_fw.
        my_adapter=new MyRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_content, myList, new MyRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> mList) {
                // Same three tiers as the more-modules grid, with the differences noted above.
                // This grid also matches one more name, which opens InterestedActivity with the
                // name as "type" in every tier.
                if(GetCzz.getUserId(GnqMoreActivity.this)==null||GetCzz.getUserId(GnqMoreActivity.this).equals("")){
                    if(mList.get(position).getContent().equals("\u79c0\u79c0offer")){
                        Toast.makeText(GnqMoreActivity.this,"\u6682\u65e0\u6570\u636e",Toast.LENGTH_SHORT).show();
                    }else if(mList.get(position).getContent().equals("\u770b\u770b\u6210\u7ee9")){
                        intent.setClass(GnqMoreActivity.this,AchievementActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u56fd\u5916\u9662\u6821")){
                        intent.setClass(GnqMoreActivity.this,SchoolActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u7559\u5b66\u628a\u628a\u8109")){
                        Intent intent=new Intent();
                        intent.putExtra("type","\u7559\u5b66\u628a\u628a\u8109");
                        intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u56fd\u9645\u5b66\u6821")){
                        intent.setClass(GnqMoreActivity.this,Institutions_list_main.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u670d\u52a1\u673a\u6784")){
                        intent.setClass(GnqMoreActivity.this,Institutions_list_fw.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u7b7e\u8bc1\u65b0\u52a8\u6001")){
                        intent.putExtra("type",mList.get(position).getContent());
                        intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u7559\u5b66\u9884\u8b66")){
                        intent.putExtra("type",mList.get(position).getContent());
                        intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u6821\u53cb\u6d3b\u52a8")){
                        intent.setClass(GnqMoreActivity.this,Alumni.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u7559\u5b66\u8981\u95fb")){
                        intent.putExtra("type",mList.get(position).getContent());
                        intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                        startActivity(intent);
                    }else if(mList.get(position).getContent().equals("\u65f6\u95f4\u8f74")){
                        Toast.makeText(GnqMoreActivity.this,"\u8bf7\u5148\u767b\u5f55",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(GnqMoreActivity.this,"\u6682\u65e0\u6570\u636e",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A user id without a source again adds the three "line" targets to
                    // Institutions_list_main and passes "line" set to "1" to Institutions_list_fw.
                    if(GetCzz.getUserSource(GnqMoreActivity.this)==null||GetCzz.getUserSource(GnqMoreActivity.this).equals("")){
                        if(mList.get(position).getContent().equals("\u79c0\u79c0offer")){
                            Toast.makeText(GnqMoreActivity.this,"\u6682\u65e0\u6570\u636e",Toast.LENGTH_SHORT).show();
                        }else if(mList.get(position).getContent().equals("\u770b\u770b\u6210\u7ee9")){
                            intent.setClass(GnqMoreActivity.this,AchievementActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u56fd\u5916\u9662\u6821")){
                            intent.setClass(GnqMoreActivity.this,SchoolActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u628a\u628a\u8109")){
                            Intent intent=new Intent();
                            intent.putExtra("type","\u7559\u5b66\u628a\u628a\u8109");
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u56fd\u9645\u5b66\u6821")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_main.class);
                            intent.putExtra("line","1");
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u57f9\u8bad")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_fw.class);
                            intent.putExtra("line","1");
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u56fd\u5185\u9884\u79d1")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_main.class);
                            intent.putExtra("line","0");
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u5408\u4f5c\u529e\u5b66")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_main.class);
                            intent.putExtra("line","2");
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7b7e\u8bc1\u65b0\u52a8\u6001")){
                            intent.putExtra("type",mList.get(position).getContent());
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u9884\u8b66")){
                            intent.putExtra("type",mList.get(position).getContent());
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u6821\u53cb\u6d3b\u52a8")){
                            intent.setClass(GnqMoreActivity.this,Alumni.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u8981\u95fb")){
                            intent.putExtra("type",mList.get(position).getContent());
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u65f6\u95f4\u8f74")){
                            Toast.makeText(GnqMoreActivity.this,"\u60a8\u6ca1\u6709\u6743\u9650",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(GnqMoreActivity.this,"\u6682\u65e0\u6570\u636e",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // With a source, the institution lists open without "line", and the
                        // timeline entry opens TimesActivity with the User fields.
                        if(mList.get(position).getContent().equals("\u79c0\u79c0offer")){
                            Toast.makeText(GnqMoreActivity.this,"\u6682\u65e0\u6570\u636e",Toast.LENGTH_SHORT).show();
                        }else if(mList.get(position).getContent().equals("\u770b\u770b\u6210\u7ee9")){
                            intent.setClass(GnqMoreActivity.this,AchievementActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u56fd\u5916\u9662\u6821")){
                            intent.setClass(GnqMoreActivity.this,SchoolActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u628a\u628a\u8109")){
                            Intent intent=new Intent();
                            intent.putExtra("type","\u7559\u5b66\u628a\u628a\u8109");
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u56fd\u9645\u5b66\u6821")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_main.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u57f9\u8bad")){
                            intent.setClass(GnqMoreActivity.this,Institutions_list_fw.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7b7e\u8bc1\u65b0\u52a8\u6001")){
                            intent.putExtra("type",mList.get(position).getContent());
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u9884\u8b66")){
                            intent.putExtra("type",mList.get(position).getContent());
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u7559\u5b66\u8981\u95fb")){
                            intent.putExtra("type",mList.get(position).getContent());
                            intent.setClass(GnqMoreActivity.this,InterestedActivity.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u6821\u53cb\u6d3b\u52a8")){
                            intent.setClass(GnqMoreActivity.this,Alumni.class);
                            startActivity(intent);
                        }else if(mList.get(position).getContent().equals("\u65f6\u95f4\u8f74")){
                            Intent intent=new Intent(GnqMoreActivity.this, TimesActivity.class);
                            intent.putExtra("lxgj", User.lxgj);
                            intent.putExtra("rx_date", User.rx_date);
                            intent.putExtra("lxlb", User.lxlb);
                            intent.putExtra("sf", User.sf2);
                            intent.putExtra("cqb", User.cqb);
                            startActivity(intent);
                        }else {
                            Toast.makeText(GnqMoreActivity.this,"\u6682\u65e0\u6570\u636e",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // myList is sorted with OrderSortUtil before the grids are attached. The server's order in
        // myModuleList is therefore not used as is.
        Collections.sort(myList, new OrderSortUtil());
        // Debug output of both lists after the sort.
        System.out.println("alllist="+allList);
        System.out.println("\u5b8c\u6210\u4e4b\u540e=="+myList);
        // Each grid gets its own GridLayoutManager instance, because a layout manager can be
        // attached to only one RecyclerView.
        GridLayoutManager agm1=new GridLayoutManager(this,4);
        GridLayoutManager agm2=new GridLayoutManager(this,4);
        rec.setLayoutManager(agm);
        rec.setAdapter(adapter);
        rec_my.setLayoutManager(agm1);
        rec_my.setAdapter(my_adapter);
        rec_no.setLayoutManager(agm2);
        rec_no.setAdapter(adapter_no);
    }
    /**
     * befor picks the endpoint: "1" for queryList, "2" for queryModuleList and "3" for batchAdd.
     * lx picks what runs after the response: "1" calls initData and "2" does nothing more. Every
     * call in this class passes "2" and "1".
     */
    private void UrlDate(String befor,String lx) {
        try {
            String url = "";
            if (befor.equals("1")) {
                url = "/edu/edumyfunctionmodule/queryList";
            } else if (befor.equals("2")) {
                url = "/edu/edumyfunctionmodule/queryModuleList";
            }else if (befor.equals("3")) {
                url = "/edu/edumyfunctionmodule/batchAdd";
            }
            // Builds the request with _F and adds the current account id to its params, read from
            // GetCzz at call time.
            final JSONObject object = _F.createRequestJsonObj(url, "2");
            object.getJSONObject("params").put("accountId", GetCzz.getUserId(GnqMoreActivity.this));
            // Both lists are emptied and the current adapters refreshed before the request goes
            // out. Old items vanish at once, and the response later fills empty lists, so repeated
            // loads add no duplicates.
            allList.clear();
            myList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (my_adapter != null) {
                my_adapter.notifyDataSetChanged();
            }
            System.out.println("allList="+allList+";myList="+myList);
            final AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(GnqMoreActivity.this);
            // The Handler receives the HTTP result in msg.obj, and the waiting tools are passed in
            // alongside it.
            final AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(GnqMoreActivity.this, new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // Only the data part of the parsed response is read. It must contain both
                    // moduleList arrays, or the JSONException catch below ends parsing.
                    JSONObject date = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date=====" + date+"----msg.obj.toString()=="+msg.obj.toString());
                    try {
                        JSONArray moreArray = date.getJSONArray("moreModuleList");
                        JSONArray myArray = date.getJSONArray("myModuleList");
                        System.out.println("moreArray===" + moreArray);
                        // section headers
                        allList.add(new Data(0,"\u66f4\u591a\u5e94\u7528",null,null,"1","0",-1));
                        myList.add(new Data(0,"\u6211\u7684\u5e94\u7528",null,null,"2","0",-1));

                        JSONObject jsonObject;
                        // Builds the user's group. Entries whose moduleId prints as "null" are
                        // skipped, and so are entries whose id falls outside logo.
                        for (int i = 0; i < myArray.length(); i++) {
                            jsonObject = (JSONObject) myArray.get(i);
                            System.out.println("\u6211\u7684jsonObject====="+jsonObject);

                            if(jsonObject.get("moduleId").toString().equals("null")==false && jsonObject.get("moduleId").toString()!=""){
                                // Example: moduleId "3" gives l = 2 and icon logo[2]. moduleId
                                // "29" gives l = 28, which is past the end, so the entry is
                                // skipped.
                                int l = Integer.valueOf(jsonObject.get("moduleId").toString()) - 1;
                                if(l<0||l>=logo.length) continue;
                                // With no user id, moduleIds 21 and 22 are dropped, and every
                                // other entry is stored with "1" in the group position.
                                if(GetCzz.getUserId(GnqMoreActivity.this)==null||GetCzz.getUserId(GnqMoreActivity.this).equals("")){
                                    if(jsonObject.get("moduleId").toString().equals("21")||jsonObject.get("moduleId").toString().equals("22")){

                                    }else {
                                        String content = jsonObject.getString("moduleName");
                                        myList.add(new Data(1, null, BitmapFactory.decodeResource(GnqMoreActivity.this.getResources(), logo[l]), content, "1",jsonObject.get("moduleId").toString(),Integer.valueOf(jsonObject.get("sort").toString())));
                                    }
                                }else {
                                    // A user id without a source keeps moduleIds 21 and 22 and
                                    // stores every entry with "2" in the group position.
                                    if(GetCzz.getUserSource(GnqMoreActivity.this)==null||GetCzz.getUserSource(GnqMoreActivity.this).equals("")){
                                        // moduleId 21 would give l = 20, but this branch uses
                                        // logo[12]; moduleId 22 uses logo[13] instead of logo[21].
                                        if(jsonObject.get("moduleId").toString().equals("21")){
                                            String content = jsonObject.get("moduleName").toString();
                                            myList.add(new Data(1, null, BitmapFactory.decodeResource(GnqMoreActivity.this.getResources(), logo[12]), content, "2",jsonObject.get("moduleId").toString(),Integer.valueOf(jsonObject.get("sort").toString())));
                                        }else if(jsonObject.get("moduleId").toString().equals("22")){
                                            String content = jsonObject.get("moduleName").toString();
                                            myList.add(new Data(1, null, BitmapFactory.decodeResource(GnqMoreActivity.this.getResources(), logo[13]), content, "2",jsonObject.get("moduleId").toString(),Integer.valueOf(jsonObject.get("sort").toString())));
                                        }else {
                                            String content = jsonObject.get("moduleName").toString();
                                            myList.add(new Data(1, null, BitmapFactory.decodeResource(GnqMoreActivity.this.getResources(), logo[l]), content, "2",jsonObject.get("moduleId").toString(),Integer.valueOf(jsonObject.get("sort").toString())));
                                        }
                                    }else {
                                        // With a source, moduleIds 21 and 22 are dropped again,
                                        // and the remaining entries are stored with "2" in the
                                        // group position.
                                        if(jsonObject.get("moduleId").toString().equals("21")||jsonObject.get("moduleId").toString().equals("22")){

                                        }else {
                                            String content = jsonObject.getString("moduleName");
                                            myList.add(new Data(1, null, BitmapFactory.decodeResource(GnqMoreActivity.this.getResources(), logo[l]), content, "2",jsonObject.get("moduleId").toString(),Integer.valueOf(jsonObject.get("sort").toString())));
                                        }
                                    }
                                }
                            }
                        }

                        // Builds the available group with the same id rules. Only entries whose
                        // status is "1" are shown.
                        for (int i = 0; i < moreArray.length(); i++) {
                            jsonObject = (JSONObject) moreArray.get(i);
                            System.out.println("\u66f4\u591ajsonObject====="+jsonObject);

                            if(jsonObject.get("status").toString().equals("1")){
                                int l = Integer.valueOf(jsonObject.get("moduleId").toString()) - 1;
                                if(l<0||l>=logo.length) continue;
                                // The group values differ from the loop above. No user id stores
                                // "1", a user id without a source stores "2", and a user with a
                                // source stores "1" here but "2" in myList.
                                if(GetCzz.getUserId(GnqMoreActivity.this)==null||GetCzz.getUserId(GnqMoreActivity.this).equals("")){
                                    if(jsonObject.get("moduleId").toString().equals("21")||jsonObject.get("moduleId").toString().equals("22")){

                                    }else {
                                        String content = jsonObject.getString("moduleName");
                                        allList.add(new Data(1, null, BitmapFactory.decodeResource(GnqMoreActivity.this.getResources(), logo[l]), content, "1",jsonObject.get("moduleId").toString(),Integer.valueOf(jsonObject.get("sort").toString())));
                                    }
                                }else {
                                    if(GetCzz.getUserSource(GnqMoreActivity.this)==null||GetCzz.getUserSource(GnqMoreActivity.this).equals("")){
                                        if(jsonObject.get("moduleId").toString().equals("21")){
                                            String content = jsonObject.get("moduleName").toString();
                                            allList.add(new Data(1, null, BitmapFactory.decodeResource(GnqMoreActivity.this.getResources(), logo[12]), content, "2",jsonObject.get("moduleId").toString(),Integer.valueOf(jsonObject.get("sort").toString())));
                                        }else if(jsonObject.get("moduleId").toString().equals("22")){
                                            String content = jsonObject.get("moduleName").toString();
                                            allList.add(new Data(1, null, BitmapFactory.decodeResource(GnqMoreActivity.this.getResources(), logo[13]), content, "2",jsonObject.get("moduleId").toString(),Integer.valueOf(jsonObject.get("sort").toString())));
                                        }else {
                                            String content = jsonObject.get("moduleName").toString();
                                            allList.add(new Data(1, null, BitmapFactory.decodeResource(GnqMoreActivity.this.getResources(), logo[l]), content, "2",jsonObject.get("moduleId").toString(),Integer.valueOf(jsonObject.get("sort").toString())));
                                        }
                                    }else {
                                        if(jsonObject.get("moduleId").toString().equals("21")||jsonObject.get("moduleId").toString().equals("22")){

                                        }else {
                                            String content = jsonObject.getString("moduleName");
                                            allList.add(new Data(1, null, BitmapFactory.decodeResource(GnqMoreActivity.this.getResources(), logo[l]), content, "1",jsonObject.get("moduleId").toString(),Integer.valueOf(jsonObject.get("sort").toString())));
                                        }
                                    }
                                }
                            }

                        }

                    } catch (JSONException e) {
                        // A JSONException stops parsing at the failing entry, but the rows added
                        // before it stay in the lists. The lx follow-up below still runs on that
                        // partial data.
                        e.printStackTrace();
                    }
                    // With "1", display mode is rebuilt from the new lists. With "2", the grids
                    // currently shown are left in place.
                    if(lx.equals("1")){
                        initData();
                    }else if(lx.equals("2")){
                    }
                }
            }, waitingTools);
            // Sends the request and returns at once; the lists are filled later, when the handler
            // runs.
            httpConnection.postJson(object);
        }catch (Exception e){
        }

    }

    // saves the user's module selection and order, then reloads
    private void UrlDateSave() {
        // Builds a batchAdd request carrying one entry per module in myList and the current
        // account id.
        try {
            String url = "/edu/edumyfunctionmodule/batchAdd";
            final JSONObject object = _F.createRequestJsonObj(url, "2");
            JSONObject jsonObject;
            JSONArray array=new JSONArray();
            Data data;
            // index 0 is the header item
            for(int i=1;i<myList.size();i++){
                data=myList.get(i);
                jsonObject=new JSONObject();
                jsonObject.put("moduleId",data.getId());
                // Example: myList holding the header, then module A, then module B sends A with
                // sort "1" and B with sort "2".
                jsonObject.put("sort",String.valueOf(i));
                // The account id goes on each entry and again on params below.
                jsonObject.put("accountId", GetCzz.getUserId(GnqMoreActivity.this));
                array.put(jsonObject);
            }
            System.out.println("array=="+array);
            object.getJSONObject("params").put("accountId", GetCzz.getUserId(GnqMoreActivity.this));
            object.getJSONObject("params").put("myModuleList", array);
            final AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(GnqMoreActivity.this);
            final AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(GnqMoreActivity.this, new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // The response data is parsed and printed but not checked for success.
                    JSONObject date = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date=====" + date+"----msg.obj.toString()=="+msg.obj.toString());
                    // Any response triggers a full reload, and that reload's initData switches the
                    // screen back to display mode.
                    UrlDate("2","1");
                }
            }, waitingTools);
            httpConnection.postJson(object);
        }catch (Exception e){

        }


    }
    /**
     * Builds edit mode over the lists loaded last. Tapping an available module adds it to the
     * user's group, tapping one of the user's modules gives it back, and long-press drag reorders
     * the user's group. All changes stay local until UrlDateSave posts them.
     */
    private void initBjData() {
        // Shows the edit container and hides the display container, the reverse of initData.
        bj_lin.setVisibility(View.VISIBLE);
        lin.setVisibility(View.GONE);
        // detach the display-mode lists
        rec.setAdapter(null);
        rec_my.setAdapter(null);
        rec_no.setAdapter(null);

        // Sets the done label here as well, so the edit button leaves edit mode on its next tap.
        add_gnq.setText("\u5b8c\u6210");
        // modules that are not available yet
        List<Data> list=new ArrayList<>();
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_13),"smartFilter","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_14),"eduPass","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_15),"\u51fa\u56fd\u91d1\u878d","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_16),"\u7559\u5b66\u4fdd\u9669","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_17),"\u673a\u7968\u9884\u8ba2","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_18),"\u7559\u5b66\u751f\u516c\u5bd3","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_19),"\u7559\u5b66\u751f\u8d2d\u8f66","0"));
        list.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gnq_20),"\u6d77\u5f52\u5c31\u4e1a","0"));

        // In edit mode, the available modules use the add layout. A tap moves the module into the
        // user's group.
        adapter=new MyRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_content_add, allList, new MyRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> mList) {
                // The header counts toward myList's size. Size 9, meaning the header plus 8
                // modules, still allows an add and reaches 10; at 10 further adds only show the
                // limit toast. So at most 9 modules can be selected this way.
                if(myList.size()>9){
                    Toast.makeText(GnqMoreActivity.this,"\u6700\u591a\u53ea\u80fd\u6dfb\u52a09\u4e2a\uff01",Toast.LENGTH_SHORT).show();
                }else {
                    // The tapped module is copied into myList at index 1, right after the header,
                    // with its id, group and sort kept. Example: header, A, B becomes header, C,
                    // A, B after adding C. The copy is made before the remove so it still reads
                    // the tapped row.
                    my_adapter.addData(1,new Data(1,null,mList.get(position).getBitmap(),mList.get(position).getContent(),mList.get(position).getGroup(),mList.get(position).getId(),mList.get(position).getSort()));
                    // Removing by position takes the module out of allList, so it cannot be added
                    // twice.
                    adapter.remove(position);
                }

            }
        });

        // Uses its second edit-mode layout, and taps are still ignored.
        adapter_no=new MyRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_content_no2, list, new MyRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> mList) {

            }
        });
        GridLayoutManager agm=new GridLayoutManager(this,4);
        // In edit mode, the user's modules use the delete layout. A tap moves the module back to
        // the available list. This grid has no upper limit and no lower limit, so the user's group
        // can be emptied down to the header.
        my_adapter=new MyRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_content_del, myList, new MyRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> mList) {
                // The copy going back to the more-modules list keeps id, group and sort. It is
                // placed at index 1, after that list's header.
                adapter.addData(1,new Data(1,null,mList.get(position).getBitmap(),mList.get(position).getContent(),mList.get(position).getGroup(),mList.get(position).getId(),mList.get(position).getSort()));
                // Removed after the copy so that the copy reads the tapped row first.
                my_adapter.remove(position);
            }
        });

        GridLayoutManager agm1=new GridLayoutManager(this,4);
        GridLayoutManager agm2=new GridLayoutManager(this,4);
        bj_rec.setLayoutManager(agm);
        bj_rec.setAdapter(adapter);
        bj_rec_my.setLayoutManager(agm1);
        bj_rec_my.setAdapter(my_adapter);
        bj_rec_no.setLayoutManager(agm2);
        bj_rec_no.setAdapter(adapter_no);

        // long-press drag to reorder my modules
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                int dragFlag;
                // GridLayoutManager is checked first because it is a subclass of
                // LinearLayoutManager. In the reverse order, a grid would only get up and down.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }else {
                    dragFlag = 0;
                }
                // Swipe flags are 0, so items can be dragged but never swiped away.
                return makeMovementFlags(dragFlag, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drag starts from a long press; there is no drag handle.
                return true;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // Position 0 is the header. It can neither be dragged nor used as a drop target,
                // which keeps it at index 0 for UrlDateSave and the inserts at index 1.
                if (from == 0 || to == 0) {
                    return false;
                }

                // Moves the item one step at a time so the items in between each shift by one.
                // Example: from 1 to 3 swaps (1,2) then (2,3), so the item at 1 ends at 3 and the
                // old 2 and 3 become 1 and 2.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(myList, i, i + 1);
                    }
                } else {
                    for (int i = from; i > to; i--) {
                        Collections.swap(myList, i, i - 1);
                    }
                }
                // myList is already in its new order, so the adapter only has to animate the move.
                my_adapter.notifyItemMoved(from, to);

                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // ItemTouchHelper passes a null holder when the state becomes idle, so the
                // highlight and vibration only run when a drag starts.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    // A 70 millisecond vibration marks the start of the drag.
                    vibrator.vibrate(70);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView,@NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Full transparency undoes the drag highlight. The full refresh
                // afterwards rebinds every item after the drop.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                my_adapter.notifyDataSetChanged();
            }
        });

        // Attaching starts the long-press drag handling on the edit-mode grid of the user's
        // modules.
        itemTouchHelper.attachToRecyclerView(bj_rec_my);
    }

}
