/*
 * Orders Data items ascending by their sort value, subtracting the second value from the first.
 */
package com.zennemex.myapplication.util;

import com.zennemex.myapplication.main.more.pojo.Data;

import java.util.Comparator;

public class OrderSortUtil implements Comparator<Data> {
        @Override
        public int compare(Data data, Data t1) {
            return data.getSort()-t1.getSort();

        }

}
