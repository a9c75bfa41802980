package com.altevel.trackingworld.model;

/**
 * Element type of lists that the adapters declare but never fill or read.
 */
public class CheckDataModel {

}
