// Stand-in for the codbking date picker library (not served by the registry): which fields the picker shows.
package com.codbking.widget.bean;

public enum DateType {
    /** year, month, day, hour, minute */
    TYPE_ALL,
    /** year, month, day */
    TYPE_YMD
}
