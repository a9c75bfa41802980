/*
 * Callback that gives the clicked view and its int position.
 */
package com.altevel.trackingworld.Interface;

import android.view.View;

public interface ImageItemClick {
    void onClick(View view, int position);
}
