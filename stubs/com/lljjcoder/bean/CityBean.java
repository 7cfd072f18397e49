// Stand-in for the lljjcoder city picker library (not served by the registry): a city with its districts.
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {
    private String id;
    private String name;
    private ArrayList<DistrictBean> cityList;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public ArrayList<DistrictBean> getCityList() { return cityList; }

    public void setCityList(ArrayList<DistrictBean> cityList) { this.cityList = cityList; }
}
