/*
 * Builds the fixed list of five visibility options for one section and ticks those whose ids
 * appear in a stored setting string. getSetting always starts from a fresh getList result, so each
 * section gets its own beans.
 */
package com.zennemex.Me.myservice.powers;

import com.zennemex.community.entity.PowersBean;

import java.util.ArrayList;

public class PowersUtil {

    /**
     * A one-character value is matched as a single id. Anything else is split on "|", so "2|4"
     * ticks ids 2 and 4. An empty string splits into one empty part that matches nothing, leaving
     * all unticked, and unknown ids are ignored.
     */
    public static ArrayList<PowersBean> getSetting(String id){//获取
        ArrayList<PowersBean> cards = getList();
        if (id.length() == 1){//只有一个权限id
            for (int i = 0;i < cards.size();i++){
                if (cards.get(i).getId().equals(id)){
                    cards.get(i).setState(true);
                }
            }
        }else {
            String[] Ids = id.split("\\|");
            for (int i = 0;i < Ids.length;i++) {
                for (int j = 0; j < cards.size(); j++) {
                    if (cards.get(j).getId().equals(Ids[i])) {
                        cards.get(j).setState(true);
                    }
                }
            }
        }
        return cards;
    }

    /**
     * Creates ids 1 to 5 with skills 1, 2, 2, 2 and 3, all unticked. PowersEdit's click rules and
     * saved strings depend on these ids and skill values.
     */
    public static ArrayList<PowersBean> getList(){
        ArrayList<PowersBean> arrayList = new ArrayList<>();
        PowersBean powersBean1 = new PowersBean();
        powersBean1.setId("1");
        powersBean1.setSkill("1");//仅自己可见
        powersBean1.setPowersName("仅自己可见");
        powersBean1.setState(false);
        arrayList.add(powersBean1);

        PowersBean powersBean2 = new PowersBean();
        powersBean2.setId("2");
        powersBean2.setSkill("2");//留学生好友可见
        powersBean2.setPowersName("留学生好友可见");
        powersBean2.setState(false);
        arrayList.add(powersBean2);

        PowersBean powersBean3 = new PowersBean();
        powersBean3.setId("3");
        powersBean3.setSkill("2");//国外院校好友可见
        powersBean3.setPowersName("国外院校好友可见");
        powersBean3.setState(false);
        arrayList.add(powersBean3);

        PowersBean powersBean4 = new PowersBean();
        powersBean4.setId("4");
        powersBean4.setSkill("2");//国内机构好友可见
        powersBean4.setPowersName("国内机构好友可见");
        powersBean4.setState(false);
        arrayList.add(powersBean4);

        PowersBean powersBean5 = new PowersBean();
        powersBean5.setId("5");
        powersBean5.setSkill("3");//所有人可见
        powersBean5.setPowersName("所有人可见");
        powersBean5.setState(false);
        arrayList.add(powersBean5);

        return arrayList;
    }

}
