/*
 * Holds the strings true and false that TreeViewLists passes as node expanded states.
 */
package com.altevel.trackingworld.treeviewa;

public class GlobalVariables {
    public static String TRUE = "true";
    public static String FALSE = "false";
}
