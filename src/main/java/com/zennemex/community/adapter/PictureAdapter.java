package com.zennemex.community.adapter;

public class PictureAdapter {
}
