/*
 * A fragment that shows a fixed, in-code list of eight study-abroad lecture categories and opens
 * LectureVideo for the one tapped. onCreateView inflates the layout and calls initView. initView
 * fills the list with getList, binds it to a LectureAdapter and adds a click handler. The handler
 * passes the tapped entry's lecture type as "id" and its title as "name".
 */
package com.zennemex.community.onlinelecture.lecture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zennemex.community.adapter.LectureAdapter;
import com.zennemex.community.entity.LectureBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class Lecture extends Fragment {

    /**
     * 标识
     */
    public static final String SIGN = "留学讲座";
    /**
     * 讲座列表
     */
    private ListView lecture_list;
    /**
     * 讲座适配器
     */
    private LectureAdapter lectureAdapter;
    /**
     * Starts empty and is replaced in initView by the result of getList; the click handler reads
     * entries from this field by position.
     */
    private ArrayList<LectureBean> list = new ArrayList<>();
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container argument goes unused.
        View view = View.inflate(getActivity(), R.layout.activity_lecture, null);
        // Kept so the adapter and the click handler's Intent can use the view's context after
        // onCreateView returns.
        mContext = view.getContext();
        initView(view);
        return view;
    }

    private void initView(View view) {
        lecture_list = (ListView) view.findViewById(R.id.lecture_list);
        // Assigned before the adapter is built, so the adapter shows this same list and the
        // positions the click handler receives index into it.
        list = getList();
        lectureAdapter = new LectureAdapter(mContext, list);
        lecture_list.setAdapter(lectureAdapter);
        lecture_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, LectureVideo.class);
                Bundle bundle = new Bundle();
                // The "id" extra carries the lecture type, not a row id; LectureVideo sends it as
                // "lectureType". For example, tapping position 0 sends "1" with the name 留学趋势分析.
                bundle.putString("id", list.get(position).getLectureType());
                bundle.putString("name", list.get(position).getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 讲座列表
     */
    public ArrayList<LectureBean> getList() {
        // Shadows the field, so each call returns a new list. Types run "1" to "8" in insertion
        // order, so an entry's type is its position plus one.
        ArrayList<LectureBean> list = new ArrayList<LectureBean>();
        LectureBean lecture1 = new LectureBean();
        lecture1.setLectureType("1");
        lecture1.setName("留学趋势分析");
        lecture1.setImg(R.drawable.lecture_a);
        list.add(lecture1);
        LectureBean lecture2 = new LectureBean();
        lecture2.setLectureType("2");
        lecture2.setName("留学规划要点");
        lecture2.setImg(R.drawable.lecture_b);
        list.add(lecture2);
        LectureBean lecture3 = new LectureBean();
        lecture3.setLectureType("3");
        lecture3.setName("名校预规划");
        lecture3.setImg(R.drawable.lecture_c);
        list.add(lecture3);
        LectureBean lecture4 = new LectureBean();
        lecture4.setLectureType("4");
        lecture4.setName("留学签证解析");
        lecture4.setImg(R.drawable.lecture_d);
        list.add(lecture4);
        LectureBean lecture5 = new LectureBean();
        lecture5.setLectureType("5");
        lecture5.setName("留学准备");
        lecture5.setImg(R.drawable.lecture_e);
        list.add(lecture5);
        LectureBean lecture6 = new LectureBean();
        lecture6.setLectureType("6");
        lecture6.setName("留学生涯规划");
        lecture6.setImg(R.drawable.lecture_f);
        list.add(lecture6);
        LectureBean lecture7 = new LectureBean();
        lecture7.setLectureType("7");
        lecture7.setName("留学案例分析");
        lecture7.setImg(R.drawable.lecture_g);
        list.add(lecture7);
        LectureBean lecture8 = new LectureBean();
        lecture8.setLectureType("8");
        lecture8.setName("留学考试");
        lecture8.setImg(R.drawable.lecture_h);
        list.add(lecture8);
        return list;
    }

    /**
     * Returns the fixed label held in SIGN.
     */
    public String getSign() {
        return Lecture.SIGN;
    }

}
