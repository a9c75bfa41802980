package com.altevel.trackingworld.treeviewa;

import java.util.ArrayList;

/**
 * A node of the list-drawn tree: its depth, name, open state and children (null for a leaf).
 * isExpanded holds one of the GlobalVariables strings and is returned as the same reference, so
 * callers may compare it with ==.
 */
public class TreeViewNode {
    private int nodeLevel;
    private String nodeName;
    private String isExpanded;
    private ArrayList<TreeViewNode> nodeChildern;

    public int getNodeLevel() {
        return nodeLevel;
    }

    public void setNodeLevel(int nodeLevel) {
        this.nodeLevel = nodeLevel;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getIsExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(String isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setNodeChildern(ArrayList<TreeViewNode> nodeChildern) {
        this.nodeChildern = nodeChildern;
    }
}
