// Stand-in for the lljjcoder city picker library (not served by the registry): a district.
package com.lljjcoder.bean;

public class DistrictBean {
    private String id;
    private String name;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
