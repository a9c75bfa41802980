/*
 * One callback with no arguments, so no data reaches the handler.
 */
package com.altevel.trackingworld.Interface;

public interface MenuListener {
    void menuClick();
}
