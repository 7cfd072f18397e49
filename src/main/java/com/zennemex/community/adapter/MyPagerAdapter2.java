package com.zennemex.community.adapter;

public class MyPagerAdapter2 {
}
