package com.altevel.trackingworld.adapter;

/**
 * The adapter type of FragmentTemp's expandable list; nothing creates or calls one yet.
 */
public class ExpandableListAdapter {
}
