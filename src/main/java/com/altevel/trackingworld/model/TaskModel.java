package com.altevel.trackingworld.model;

/**
 * Response type of the driver's tasks-by-status request, which nothing calls; no member is read.
 */
public class TaskModel {

}
