/*
 * Empty Serializable base type, so list rows such as ListSectionTrips share one serializable
 * supertype.
 */
package com.altevel.trackingworld.model;

import java.io.Serializable;

public class ListData implements Serializable {

}
