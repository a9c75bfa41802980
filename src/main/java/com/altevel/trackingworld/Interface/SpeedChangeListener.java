/*
 * Callback that receives the new speed as a float.
 */
package com.altevel.trackingworld.Interface;

public interface SpeedChangeListener {
    void onSpeedChanged(float newSpeed);
}
