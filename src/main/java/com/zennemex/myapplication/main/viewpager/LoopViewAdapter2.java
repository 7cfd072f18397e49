package com.zennemex.myapplication.main.viewpager;

import android.widget.ImageView;

import java.util.ArrayList;

/** The home pages' carousel adapter: the same endless loop as LoopViewAdapter. */
public class LoopViewAdapter2 extends LoopViewAdapter {
    public LoopViewAdapter2(ArrayList<ImageView> mImgList) {
        super(mImgList);
    }
}
