/*
 * Callback that receives the previous and current section as byte values.
 */
package com.altevel.trackingworld.Interface;

public interface OnSectionChangeListener {
    void onSectionChangeListener(byte previousSection, byte currentSection);

}
