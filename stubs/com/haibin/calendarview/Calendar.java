// Stand-in for the haibin calendarview library (not served by the registry): one day, with an
// optional mark (scheme text and colour).
package com.haibin.calendarview;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    /** 1 to 12. */
    public int getMonth() { return month; }

    public void setMonth(int month) { this.month = month; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }

    public void setScheme(String scheme) { this.scheme = scheme; }

    int getSchemeColor() { return schemeColor; }

    String getScheme() { return scheme; }

    static Calendar of(int year, int month, int day) {
        Calendar c = new Calendar();
        c.year = year;
        c.month = month;
        c.day = day;
        return c;
    }
}
