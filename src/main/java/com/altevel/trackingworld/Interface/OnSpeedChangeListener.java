/*
 * Callback passed a Gauge and two boolean flags, limitExceeded and performanceLabel.
 */
package com.altevel.trackingworld.Interface;

import com.altevel.trackingworld.Utility.Gauge;

public interface OnSpeedChangeListener {
    void onSpeedChange(Gauge gauge, boolean limitExceeded, boolean performanceLabel);
}
