package com.zennemex.myapplication.util;

import com.zennemex.myapplication.school.pojo.Achievement;

import java.util.Comparator;

public class OrderSortUtil3 implements Comparator<Achievement> {
    @Override
    public int compare(Achievement o1, Achievement o2) {

        String[] lb1 = o1.getScore().split(",");
        String[] lb2 = o2.getScore().split(",");

        // Sorts descending by the first comma-separated score. Fractional parts are compared, so
        // 90.5 sorts before 90.2.
        return Double.compare(Double.valueOf(lb2[0]), Double.valueOf(lb1[0]));
    }
}
