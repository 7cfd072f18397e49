/*
 * Compares two SchoolList entries by the sort key that getPx2 returns on a new SchoolActivity. The
 * keys are: student count ascending, international-student share as text, English name A–Z, or
 * otherwise ranking descending.
 */
package com.zennemex.myapplication.util;

import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.school.pojo.SchoolList;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

//自定义比较器



public class OrderSortUtil2 implements Comparator<SchoolList> {

    @Override
    public int compare(SchoolList o1, SchoolList o2) {
        // A new SchoolActivity is created on every comparison to read the key.
        String lx = new SchoolActivity().getPx2();
        Collator.getInstance(Locale.CHINA);

        //判断排序的类型
        if (lx.equals("在校生人数")) {

            // A blank or "—" count stays 0, so that school sorts first: "—" against "1200" gives 0
            // - 1200 = -1200.
            int num01 = 0;
            int num02 = 0;

            if (!o1.getT_num().equals("") && !o1.getT_num().equals("—")) {
                System.out.println("o1.getT_num()=="+o1.getT_num());
                num01 = Integer.parseInt(o1.getT_num());
            }

            if (!o2.getT_num().equals("") && !o2.getT_num().equals("—")) {
                num02 = Integer.parseInt(o2.getT_num());
            }

            return num01 - num02;
        } else if (lx.equals("国际学生占比")) {

            String o1Zb = "";
            String o2Zb = "";

            if (!o1.getT_stu_zb().equals("")) {
                System.out.println("o1.getT_num()=="+o1.getT_stu_zb());
                o1Zb = o1.getT_stu_zb();
            }

            if (!o2.getT_stu_zb().equals("")) {
                o2Zb = o2.getT_stu_zb();
            }

            // This compares the shares as text, character by character, so "9%" sorts after "10%".
            return o1Zb.compareTo(o2Zb);
        }  else if (lx.equals("A-Z")) {
            return o1.getEn_name().compareTo(o2.getEn_name());
        }

        System.out.println("lx=="+lx);
        // Any other key falls through to ranking, where "—" counts as 0.
        int rank1 = 0;
        int rank2 = 0;

        if (!o1.getRanking().equals("—")) {
            System.out.println("o1.getRanking()=="+o1.getRanking());
            rank1 = Integer.parseInt(o1.getRanking());
        }
        if (!o2.getRanking().equals("—")) {
            rank2 = Integer.parseInt(o2.getRanking());
        }

        // Subtracting in reverse order gives descending order: rankings 3 and 7 give 7 - 3 = 4, so
        // 7 comes before 3, and a "—" ranking sorts last.
        return rank2 - rank1;
    }
}
