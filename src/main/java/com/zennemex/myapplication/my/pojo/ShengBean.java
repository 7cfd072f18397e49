/*
 * A name with Shi entries, each a name with area strings.
 */
package com.zennemex.myapplication.my.pojo;

import java.util.List;

public class ShengBean {
    public String name;
    public List<Shi> city;

    public static class Shi {
        public String name;
        public List<String> area;
    }
}
