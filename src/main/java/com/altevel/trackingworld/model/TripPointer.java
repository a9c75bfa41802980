package com.altevel.trackingworld.model;

/**
 * The trip point shown in the trip map's detail panel. PointItem already holds the same fields
 * with the same accessors, so this only gives it the name the map uses.
 */
public class TripPointer extends PointItem {

}
