/*
 * Click callback that carries the view and an int position index.
 */
package com.altevel.trackingworld.Interface;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
