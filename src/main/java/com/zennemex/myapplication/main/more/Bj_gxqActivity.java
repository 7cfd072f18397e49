/*
 * Shows two four-column grids of study-abroad topics: the full catalogue of grouped entries and
 * the user's chosen interests, each led by header rows. Tapping an entry in one grid moves it to
 * the other. Catalogue entries go to the top of the interests grid, and interest entries go back
 * beside their group in the catalogue. Only the interests grid can be reordered, by a long-press
 * drag, and its first row stays in place. onCreate finds both views, then initData builds both
 * lists, both adapters and the drag helper.
 */
package com.zennemex.myapplication.main.more;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.myapplication.main.more.adapter.MyGxqRecycleViewAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Bj_gxqActivity extends AppCompatActivity {
    private RecyclerView rec,rec_my;
    private Context context;
    private MyGxqRecycleViewAdapter adapter,my_adapter;
    /**
     * Scratch insertion index for the interests-grid click handler, reset at the start of each
     * click. Being static, it is shared by every instance of this activity.
     */
    private static int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bj_gxq);
        rec=findViewById(R.id.xq_rec);
        rec_my=findViewById(R.id.xq_rec_my);
        // Only the catalogue grid has nested scrolling turned off; the interests grid keeps the
        // default.
        rec.setNestedScrollingEnabled(false);
        // initData must run after both views are found, since it sets their layout managers and
        // adapters.
        initData();
    }

    private void initData() {
        List<Data> list=new ArrayList<>();
        List<Data> list_my=new ArrayList<>();
        // Each Data takes TYPE, a label (set only on headers), a bitmap, an entry text and a group
        // key. TYPE 0 rows are headers and TYPE 1 rows are entries. The interests click handler
        // matches on the group key, so a header with no entries, such as group "11", still gives
        // its group a place to return to.
        list.add(new Data(0,"学学留学",null,null,"1"));
        list.add(new Data(1,null,null,"各国制度","1"));
        list.add(new Data(1,null,null,"留学百科","1"));
        list.add(new Data(1,null,null,"留学非常道","1"));
        list.add(new Data(1,null,null,"学习技巧","1"));
        list.add(new Data(1,null,null,"生活常识","1"));
        list.add(new Data(1,null,null,"留学新鲜人","1"));
        list.add(new Data(0,"说说留学",null,null,"2"));
        list.add(new Data(1,null,null,"最新话题","2"));
        list.add(new Data(1,null,null,"留学把把脉","2"));
        list.add(new Data(1,null,null,"留学相对论","2"));
        list.add(new Data(1,null,null,"留学访谈","2"));
        list.add(new Data(1,null,null,"留学专栏","2"));
        list.add(new Data(1,null,null,"留学圈圈","2"));
        list.add(new Data(0,"签证法规",null,null,"3"));
        list.add(new Data(1,null,null,"签证法规","3"));
        list.add(new Data(1,null,null,"法规解析","3"));
        list.add(new Data(1,null,null,"签证常识","3"));
        list.add(new Data(0,"线上讲座",null,null,"4"));
        list.add(new Data(1,null,null,"留学讲座","4"));
        list.add(new Data(1,null,null,"试听课","4"));
        list.add(new Data(1,null,null,"微讲堂","4"));
        list.add(new Data(1,null,null,"招生讲座","4"));
        list.add(new Data(0,"考试攻略分享",null,null,"5"));
        list.add(new Data(1,null,null,"TOEFL","5"));
        list.add(new Data(1,null,null,"IELTS","5"));
        list.add(new Data(1,null,null,"GRE","5"));
        list.add(new Data(1,null,null,"GMAT","5"));
        list.add(new Data(1,null,null,"SAT","5"));
        list.add(new Data(1,null,null,"ACT","5"));
        list.add(new Data(1,null,null,"SSAT","5"));
        list.add(new Data(0,"找同校同城同行 ",null,null,"6"));
        list.add(new Data(0,"说说学校",null,null,"6"));
        list.add(new Data(1,null,null,"学校印象","6"));
        list.add(new Data(1,null,null,"经验与评论","6"));
        list.add(new Data(1,null,null,"校园八卦","6"));
        list.add(new Data(1,null,null,"我要提问","6"));
        list.add(new Data(0,"留学布告",null,null,"7"));
        list.add(new Data(1,null,null,"留学预警","7"));
        list.add(new Data(1,null,null,"留学展会","7"));
        list.add(new Data(1,null,null,"留学要闻","7"));
        list.add(new Data(1,null,null,"校友活动","7"));
        list.add(new Data(0,"成功案例",null,null,"8"));
        list.add(new Data(1,null,null,"秀秀Offer","8"));
        list.add(new Data(0,"高分榜",null,null,"9"));
        list.add(new Data(1,null,null,"查看成绩","9"));
        list.add(new Data(0,"管管留学",null,null,"10"));
        list.add(new Data(1,null,null,"时间轴","10"));
        list.add(new Data(0,"留学夏令营 ",null,null,"11"));
        list.add(new Data(0,"留学服务区",null,null,"12"));
        list.add(new Data(1,null,null,"出国金融","12"));
        list.add(new Data(1,null,null,"留学保险","12"));
        list.add(new Data(1,null,null,"机票预订","12"));
        list.add(new Data(1,null,null,"留学生公寓","12"));
        list.add(new Data(1,null,null,"留学生购车","12"));
        list.add(new Data(1,null,null,"海归就业创业","12"));
        // Index 0 is this list's header. Catalogue taps insert at 1, and onMove refuses moves from
        // or to 0, so the header stays first. The group keys reuse the catalogue's keys, so
        // returned items land in the matching group.
        list_my.add(new Data(0,"我感兴趣的",null,null,"0"));
        list_my.add(new Data(1,null,null,"留学相对论","1"));
        list_my.add(new Data(1,null,null,"留学新分享","3"));
        list_my.add(new Data(1,null,null,"百科词条","2"));
        list_my.add(new Data(1,null,null,"不言理想国","2"));
        adapter=new MyGxqRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_gxq_content, list, new MyGxqRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> data) {
               // The copy is built from the tapped row's bitmap, text and group before the row is
               // removed, while position still points at it. It goes in at index 1, just under the
               // header, and is always TYPE 1.
               my_adapter.addData(1,new Data(1,null,data.get(position).getBitmap(),data.get(position).getContent(),data.get(position).getGroup()));
                adapter.remove(position);
            }
        });
        final GridLayoutManager manager=new GridLayoutManager(this,4);
        my_adapter=new MyGxqRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_gxq_content, list_my, new MyGxqRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> data) {
                // Finds the first non-header row of the same group in the full list, so the entry
                // goes back just below that group's header(s). Group "6" has two headers, so it
                // lands after "说说学校". If the group has no entries left, it goes just after the
                // group's last header, or at the end of the list if the group has no header.
                Bj_gxqActivity.pos=list.size();
                // With the starting list, returning 留学新分享 (group "3") works like this: index 14 is
                // that group's header, so pos becomes 15 and the loop goes on. Index 15 is an
                // entry, so pos is set to 15 and the loop stops, placing the item ahead of 签证法规.
                for(int i=0;i<list.size();++i)
                    if(list.get(i).getGroup().equals(data.get(position).getGroup())) {
                        Bj_gxqActivity.pos=i+1;
                        if(list.get(i).getTYPE()!=0) {
                            Bj_gxqActivity.pos=i;
                            break;
                        }
                    }
                // As in the other handler, the new row is read out of data before remove shifts
                // the positions.
                adapter.addData(Bj_gxqActivity.pos,new Data(1,null,data.get(position).getBitmap(),data.get(position).getContent(),data.get(position).getGroup()));
                my_adapter.remove(position);
            }
        });

        // Each grid needs its own manager, because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        GridLayoutManager manager1=new GridLayoutManager(this,4);
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        rec_my.setLayoutManager(manager1);
        rec_my.setAdapter(my_adapter);

        // The helper is attached to the interests grid only, and onMove edits only list_my, so the
        // catalogue cannot be reordered.
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

                int dragFlags =0;

                // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested
                // first. For the grid used here, that allows all four directions.
                if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
                    //按住上下左右方向
                    dragFlags =  ItemTouchHelper.UP| ItemTouchHelper.DOWN| ItemTouchHelper.LEFT| ItemTouchHelper.RIGHT;
                }else if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                    //按住上下方向
                    dragFlags =  ItemTouchHelper.UP |ItemTouchHelper.DOWN;
                }
                //滑动方向参数为0，表示不响应滑动
                return makeMovementFlags(dragFlags,0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = viewHolder1.getAdapterPosition();
                // Position 0 holds the header, so it can be neither dragged nor pushed aside by
                // another row.
                if (fromPosition == 0 || toPosition == 0) {
                    return false;
                }
                // Adjacent swaps carry the dragged item to toPosition and shift the rows in
                // between by one. For example, moving from 1 to 3 does swap(1,2) then swap(2,3),
                // which turns A,B,C into B,C,A.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(list_my, i,i+1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(list_my, i,i-1);
                    }
                }
                // Reports just this one move instead of redrawing the whole grid during the drag.
                my_adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            //如果左右滑动响应，就会回调此方法
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
            //手指长按选中状态
            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // A non-idle state means a drag has just begun. The row turns grey and the device
                // vibrates for 70 ms as feedback.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }
            //长按即开始拖动
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Full transparency undoes the grey set when the drag started.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                // Rebinds every row once the drop finishes, so each visible item is bound again
                // against the final order.
                my_adapter.notifyDataSetChanged();
            }
        }).attachToRecyclerView(rec_my);
    }
}
