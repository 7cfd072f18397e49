package com.zennemex.myapplication.school.details.picture;

/**
 * A picture or video of the school's official photo list; GfPictureFragment keeps a list of them.
 */
public class PicVid {
}
