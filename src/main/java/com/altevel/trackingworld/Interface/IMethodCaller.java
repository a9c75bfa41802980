package com.altevel.trackingworld.Interface;

/**
 * Callback pair fired with the item's id when it is checked or unchecked.
 */
public interface IMethodCaller {
    void Check(String id);
    void UnCheck(String id);

}
