/*
 * Lets the user edit which app shortcuts appear in a "my apps" grid. Three four-column grids show
 * the addable apps (rec), the chosen apps (rec_my) and apps with no tap action (rec_no). Tapping
 * an item in rec copies it into my_adapter at index 1 and removes it from rec; tapping in rec_my
 * does the reverse, so items shuttle between those two adapters. Each list starts with a heading
 * entry at index 0, which drag reordering in rec_my never moves. Drag is attached only to rec_my,
 * and each drag tints the item and vibrates.
 */
package com.zennemex.myapplication.main.more;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.myapplication.main.more.adapter.MyRecycleViewAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Bj_gnqActivity extends AppCompatActivity {
    private RecyclerView rec,rec_my,rec_no;
    private ImageView i_return;
    static private int pos;
    private MyRecycleViewAdapter adapter,my_adapter,adapter_no;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bj_gnq);
        rec = (RecyclerView)findViewById(R.id.rec);
        rec_my = (RecyclerView) findViewById(R.id.rec_my);
        rec_no = (RecyclerView) findViewById(R.id.rec_no);
        i_return = findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    private void initData() {

        // Each list opens with an entry of type 0 carrying heading text and no bitmap, followed by
        // entries of type 1 carrying a bitmap, a label and a group string. The group is 1 for
        // datas, 0 for list_no and 2 for list_my.
        final List<Data> datas = new ArrayList<>();
        final List<Data> list_my = new ArrayList<>();
        final List<Data> list_no = new ArrayList<>();
        datas.add(new Data(0, "更多应用", null,null,"1"));

        BitmapFactory.decodeResource(this.getResources(),R.drawable.gwyx);
        datas.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.xxoffer),"秀秀Offer","1"));
        datas.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.kkcj),"看看成绩","1"));
        datas.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.sjz),"时间轴","1"));
        list_no.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.smartfilter),"smartFilter","0"));
        list_no.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.edupass),"eduPASS","0"));
        list_no.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.cgjr),"出国金融","0"));
        list_no.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.lxbm),"留学保险","0"));
        list_no.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.jpyd),"机票预订","0"));
        list_no.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.lxsgy),"留学生公寓","0"));
        list_no.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.xsgc),"留学生购车","0"));
        list_no.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.jycy),"海归就业创业","0"));
        list_my.add(new Data(0, "我的应用", null,null,"2"));

        BitmapFactory.decodeResource(this.getResources(),R.drawable.gjxx);
        list_my.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gwyx),"国外院校","2"));
        list_my.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.gjxx),"国际学校","2"));
        list_my.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.fwjg),"服务机构","2"));
        list_my.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.lxbm),"留学把脉","2"));
        list_my.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.lxyj),"留学预警","2"));
        list_my.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.lxyw),"留学展会","2"));
        list_my.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.lxyw),"留学要闻","2"));
        list_my.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.xyhd),"校友活动","2"));
        list_my.add(new Data(1,null,BitmapFactory.decodeResource(this.getResources(), R.drawable.qzxdt),"签证新动态","2"));

        // The copy is built from datas.get(pos) before adapter.remove(pos), while the source is
        // still at pos. It is inserted at index 1, the slot after the heading entry. The copy
        // keeps the source's group string, so a moved item still carries 1.
        adapter = new MyRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_content_add, datas, new MyRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int pos,List<Data> datas) {
                if(list_my.size()>9){
                    Toast.makeText(Bj_gnqActivity.this, "最多只能添加9个！", Toast.LENGTH_SHORT).show();
                }
                else{
                    my_adapter.addData(1, new Data(1,null,datas.get(pos).getBitmap(),datas.get(pos).getContent(),datas.get(pos).getGroup()));
                    adapter.remove(pos);
                }
            }
        });

        // Items in rec_no get a listener that does nothing, so taps there neither add nor move
        // anything.
        adapter_no = new MyRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_content_no2, list_no, new MyRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int pos,List<Data> datas) {
            }
        });
        // All three grids use four columns. Each RecyclerView needs its own LayoutManager
        // instance, since one manager cannot be attached to two RecyclerViews.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // Mirrors the rec listener: tapping a chosen app inserts a copy at index 1 of the addable
        // adapter and removes the item here.
        my_adapter = new MyRecycleViewAdapter(this, R.layout.bj_title, R.layout.bj_content_del, list_my, new MyRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int pos,List<Data> datas) {
                adapter.addData(1,new Data(1,null,datas.get(pos).getBitmap(),datas.get(pos).getContent(),datas.get(pos).getGroup()));
                my_adapter.remove(pos);
            }
        });
        GridLayoutManager my_gridLayoutManager = new GridLayoutManager(this, 4);
        GridLayoutManager no_gridLayoutManager = new GridLayoutManager(this, 4);
        rec.setLayoutManager(gridLayoutManager);
        rec.setAdapter(adapter);
        rec_my.setLayoutManager(my_gridLayoutManager);
        rec_my.setAdapter(my_adapter);
        rec_no.setLayoutManager(no_gridLayoutManager);
        rec_no.setAdapter(adapter_no);
        /**
         * ItemTouchHelper可作为具有拖放和滑动功能的RecyclerView.ItemDecoration实现。
         */
        final ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
            @Override
            public boolean isLongPressDragEnabled() {
                //长按拖拽打开
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only rec_my is attached, and its GridLayoutManager allows drags in all four
                // directions. GridLayoutManager extends LinearLayoutManager, so the grid test has
                // to come first; otherwise grids would get only vertical drags. Swipes stay
                // disabled, which is why onSwiped is empty.
                int dragFlags = 0, swipeFlags = 0;

                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP |
                            ItemTouchHelper.DOWN |
                            ItemTouchHelper.LEFT |
                            ItemTouchHelper.RIGHT;
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    dragFlags = ItemTouchHelper.UP |
                            ItemTouchHelper.DOWN;
                }
                swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //得到当拖拽的viewHolder的Position
                int fromPosition = viewHolder.getAdapterPosition();
                //拿到当前拖拽到的item的Position
                int toPosition = target.getAdapterPosition();
                // Index 0 is the heading entry. Refusing moves from it or onto it keeps the
                // heading first.
                if (fromPosition == 0 || toPosition == 0) {
                    return false;
                }
                // Adjacent swaps shift the dragged item one slot at a time. For example, a move
                // from 2 to 5 swaps (2,3), (3,4) and (4,5), landing the item at 5 and moving the
                // old items at 3 to 5 up to 2 to 4. The swaps are made on list_my, the list
                // my_adapter was built with, and notifyItemMoved then animates just that move.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(list_my, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(list_my, i, i - 1);
                    }
                }
                my_adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Full transparency undoes the highlight set when the drag began.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                // A full rebind after the drop refreshes every cell from the reordered data.
                my_adapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A non-idle state means a drag has started on this holder, which is then tinted
                // while the device vibrates for 70 ms. The holder is touched only in this branch,
                // because ItemTouchHelper passes a null holder for the idle state.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vib.vibrate(70);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }
        });

        /**
         * 绑定到RecyclerView
         */
        helper.attachToRecyclerView(rec_my);
    }


}
