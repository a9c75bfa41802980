package com.altevel.trackingworld.Interface;

/**
 * Callback pair fired with Str when an item is checked or unchecked.
 */
public interface IMethodCaller {
    void Check(String Str);
    void UnCheck(String Str);

}
