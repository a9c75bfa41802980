package com.altevel.trackingworld.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the vehicle tree shown by {@link AndroidTree}: a value, its parent and children, and
 * its expanded and selected state. The node made by {@link #root()} is never drawn.
 */
public class Tree_Node {
    private final Object value;
    private Tree_Node parent;
    private final List<Tree_Node> children = new ArrayList<>();
    private boolean expanded, selected;
    private BaseNodeViewHolder viewHolder;

    public Tree_Node(Object value) {
        this.value = value;
    }

    public static Tree_Node root() {
        return new Tree_Node(null);
    }

    public Tree_Node addChild(Tree_Node child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public List<Tree_Node> getChildren() {
        return children;
    }

    public Object getValue() {
        return value;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    boolean isExpanded() {
        return expanded;
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    void setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /** Child indexes from the root down to this node, joined with ":" (used for the saved state). */
    String getPath() {
        String index = String.valueOf(parent.children.indexOf(this));
        return parent.parent == null ? index : parent.getPath() + ":" + index;
    }

    /**
     * Makes the row view of a node. The tree creates one through the (Context) constructor for
     * every node it draws, then keeps the row and the container of the node's children here.
     */
    public static abstract class BaseNodeViewHolder<E> {
        private static AndroidTree treeView;
        View nodeView;
        ViewGroup itemsView;

        public BaseNodeViewHolder(Context context) {
        }

        /** The tree that created the most recent holder. */
        public static AndroidTree getTreeView() {
            return treeView;
        }

        static void setTreeView(AndroidTree tree) {
            treeView = tree;
        }

        public abstract View createNodeView(Tree_Node node, E value);

        /** Called when the node is expanded (true) or collapsed (false). */
        public void toggle(boolean active) {
        }

        boolean isInitialized() {
            return nodeView != null;
        }
    }
}
