package com.zennemex.community.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class PointsAdapter {
}
