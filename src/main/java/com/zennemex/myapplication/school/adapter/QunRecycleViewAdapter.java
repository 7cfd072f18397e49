package com.zennemex.myapplication.school.adapter;

/**
 * The type of LibrInforFragment's unused "adapter" field: the fragment shows its groups through
 * QunListAdapter and never creates or calls this class, so it has no members.
 */
public class QunRecycleViewAdapter {
}
