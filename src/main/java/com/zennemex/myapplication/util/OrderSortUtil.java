package com.zennemex.myapplication.util;

import com.zennemex.myapplication.main.more.pojo.Data;

import java.util.Comparator;

/**
 * Sorts ascending by getSort(), so smaller sort values come first.
 */
public class OrderSortUtil implements Comparator<Data> {
        @Override
        public int compare(Data orderDetail, Data t1) {
            return orderDetail.getSort()-t1.getSort();

        }

}
