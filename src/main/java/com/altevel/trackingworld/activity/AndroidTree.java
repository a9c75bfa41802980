/*
 * Builds a scroll view of nested vertical layouts from a tree of Tree_Node objects. Each node gets
 * one wrapper holding its row and a hidden, indented container for its children. Child views are
 * built only the first time a node is expanded, and expand and collapse keep the node's expanded
 * flag, the container's visibility and the holder's toggle in step. The expanded nodes can be
 * saved as a string of paths and opened again later. Selection sets node flags and ticks the check
 * boxes of rows already built.
 */
package com.altevel.trackingworld.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the children of a root {@link Tree_Node} as an expandable tree. Each row is made by the
 * default view holder; a click on a row that has children expands or collapses it.
 */
public class AndroidTree {
    private final Context context;
    private final Tree_Node root;
    private Class<? extends Tree_Node.BaseNodeViewHolder> holderClass;
    private boolean animate;
    private String savedState;

    public AndroidTree(Context context, Tree_Node root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean animate) {
        this.animate = animate;
    }

    public void setDefaultViewHolder(Class<? extends Tree_Node.BaseNodeViewHolder> holderClass) {
        this.holderClass = holderClass;
    }

    /**
     * Needs setDefaultViewHolder first: buildNode creates each holder reflectively, and a missing
     * class ends in a RuntimeException. Each call builds a fresh set of views, and the new holders
     * replace the nodes' old ones.
     */
    public View getView() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs before any row exists. For a node with no initialized holder, expand only sets the
        // flag, and buildNode then expands those rows as it builds them.
        applyState();
        // The loop runs over a copy of the children, so a change to the list while rows are built
        // does not disturb the iteration.
        for (Tree_Node child : new ArrayList<>(root.getChildren())) {
            list.addView(buildNode(child));
        }
        return scrollView;
    }

    /** Paths of the expanded nodes, joined with ";". */
    public String getSaveState() {
        // Walks every node, collapsed branches included, so an expanded node under a collapsed
        // parent is still saved.
        List<String> paths = new ArrayList<>();
        collectExpanded(root, paths);
        return TextUtils.join(";", paths);
    }

    /** Expands the nodes named in state; nodes or views that do not exist yet get it when they are built. */
    public void restoreState(String state) {
        // Kept so that a later getView applies the same state again.
        savedState = state;
        applyState();
    }

    /** Switched off, it clears the nodes' selected flags only: the drawn check boxes keep their ticks. */
    public void setSelectionModeEnabled(boolean enabled) {
        if (!enabled) {
            selectAll(root, false, false);
        }
    }

    public void selectAll(boolean skipCollapsed) {
        selectAll(root, true, skipCollapsed);
    }

    public void selectNode(Tree_Node node, boolean selected) {
        node.setSelected(selected);
        Tree_Node.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder != null && holder.isInitialized()) {
            showSelected(holder.nodeView, selected);
        }
    }

    /**
     * When selecting, each child goes through selectNode, which also ticks a row that is already
     * built; clearing resets only the flag. With skipCollapsed set, a collapsed node is still
     * changed, but the walk does not go below it.
     */
    private void selectAll(Tree_Node parent, boolean selected, boolean skipCollapsed) {
        for (Tree_Node child : parent.getChildren()) {
            if (selected) {
                selectNode(child, true);
            } else {
                child.setSelected(false);
            }
            if (!skipCollapsed || child.isExpanded()) {
                selectAll(child, selected, skipCollapsed);
            }
        }
    }

    /** The holder's check box shows node.isSelected(); sets each check box in the row to it. */
    private static void showSelected(View view, boolean selected) {
        // A CompoundButton is set and not searched further; any other plain view is left alone.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(selected);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSelected(((ViewGroup) view).getChildAt(i), selected);
            }
        }
    }

    private View buildNode(final Tree_Node node) {
        Tree_Node.BaseNodeViewHolder holder;
        try {
            // The holder class needs a public constructor that takes a Context. Any reflective
            // failure is rethrown unchecked with the class name in the message.
            holder = holderClass.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + holderClass, e);
        }
        Tree_Node.BaseNodeViewHolder.setTreeView(this);
        node.setViewHolder(holder);
        View row = holder.createNodeView(node, node.getValue());
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        // Indents the children by 20 dp. Density converts this to pixels, for example 40 px at
        // density 2.0, and the int cast drops any fraction.
        items.setPadding((int) (20 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        // Stays hidden and empty until expand builds and shows the children.
        items.setVisibility(View.GONE);
        wrapper.addView(row);
        wrapper.addView(items);
        holder.nodeView = row;
        holder.itemsView = items;
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a leaf is ignored; a click on a parent switches it between expanded
                // and collapsed.
                if (node.isLeaf()) {
                    return;
                }
                if (node.isExpanded()) {
                    collapse(node);
                } else {
                    expand(node);
                }
            }
        });
        // A node already flagged as expanded, by restored state or by an earlier view, is opened
        // as soon as its row exists. Opening it builds its children, which expand in turn in the
        // same way.
        if (node.isExpanded()) {
            expand(node);
        }
        return wrapper;
    }

    private void expand(Tree_Node node) {
        // The flag is set even when no view exists yet; this is how applyState marks nodes before
        // their rows are built.
        node.setExpanded(true);
        Tree_Node.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder == null || !holder.isInitialized()) {
            return;
        }
        ViewGroup items = holder.itemsView;
        // Children are built only once. Later expands just show the existing container again, so
        // children added to the node after that point do not get rows.
        if (items.getChildCount() == 0) {
            for (Tree_Node child : new ArrayList<>(node.getChildren())) {
                items.addView(buildNode(child));
            }
        }
        items.setVisibility(View.VISIBLE);
        // When animation is on, the container fades in from transparent over 200 ms.
        if (animate) {
            items.setAlpha(0f);
            items.animate().alpha(1f).setDuration(200);
        }
        holder.toggle(true);
    }

    private void collapse(Tree_Node node) {
        // Collapsing keeps the child views, so the next expand reuses them instead of rebuilding
        // them.
        node.setExpanded(false);
        Tree_Node.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder != null && holder.isInitialized()) {
            holder.itemsView.setVisibility(View.GONE);
            holder.toggle(false);
        }
    }

    private void collectExpanded(Tree_Node parent, List<String> paths) {
        for (Tree_Node child : parent.getChildren()) {
            if (child.isExpanded()) {
                paths.add(child.getPath());
            }
            collectExpanded(child, paths);
        }
    }

    private void applyState() {
        if (savedState == null || savedState.isEmpty()) {
            return;
        }
        // Each saved path is read as child indexes joined by ":". For example, "0:2" opens the
        // third child of the root's first child. A path whose index runs past the end of the
        // children stops there and is skipped.
        for (String path : savedState.split(";")) {
            Tree_Node node = root;
            for (String index : path.split(":")) {
                int i = Integer.parseInt(index);
                node = i < node.getChildren().size() ? node.getChildren().get(i) : null;
                if (node == null) {
                    break;
                }
            }
            // Only the last node of the path is expanded; its ancestors keep their own state. The
            // root itself is never passed to expand.
            if (node != null && node != root && !node.isExpanded()) {
                expand(node);
            }
        }
    }
}
