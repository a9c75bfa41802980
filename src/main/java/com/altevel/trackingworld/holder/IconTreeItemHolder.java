/*
 * Renders each tree node as a row with an arrow icon, a label and a checkbox, and ties checkbox
 * changes to DashboardActivity's list of selected ids. createNodeView stores every rendered node
 * in the static lastNode and checkBox, so the static helpers below act on whichever node was drawn
 * most recently. Pre-checked items switch on selection mode in DashboardActivity.tView and
 * register their id. The helpers search and select nodes through VehicleFragment.tView.
 * IconTreeItem is the value each node carries: icon, label, id and initial checked flag.
 */
package com.altevel.trackingworld.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.activity.Tree_Node;
import com.altevel.trackingworld.fragment.VehicleFragment;

import java.util.ArrayList;
import java.util.List;

public class IconTreeItemHolder extends Tree_Node.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {
    private TextView tvValue;
    private PrintView arrowView;
    Context context;
    static CheckBox checkBox;
    CheckBox nodeCheckBox;
    RelativeLayout rlListItem;
    /**
     * Shared by every holder: createNodeView sets it true, while selectDescendantById and
     * selectLastNodeAndChildren invert it on each call.
     */
    private static boolean selectionModeEnabled = false;
    public static Tree_Node lastNode;
    static List<IconTreeItem> ret_obj;
    IconTreeItem search_item;
    /**
     * Scratch value reused by selectNodeById and selectLastNodeAndChildren; each call reads it
     * right after assigning it, before any recursion can overwrite it.
     */
    static IconTreeItem iconTreeItem = new IconTreeItem();
    static int iloop;

    public IconTreeItemHolder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createNodeView(Tree_Node node, IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // lastNode and checkBox are static and overwritten by every node view created, so
        // selectDescendantById and selectLastNodeAndChildren act on the most recently rendered
        // node.
        lastNode = node;
        final View view = inflater.inflate(R.layout.layout_icon_node, null, false);
        tvValue = view.findViewById(R.id.node_value);
        checkBox = view.findViewById(R.id.node_selector);
        nodeCheckBox = checkBox;
        rlListItem = view.findViewById(R.id.listItem);
        tvValue.setText(value.text);
        ret_obj = new ArrayList<>();

        arrowView = view.findViewById(R.id.arrow_icon);
        // Loaded from assets for every node view; the arrow strings set in toggle are drawn with
        // this font.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/material_font.ttf");

        arrowView.setIconFont(font);

        // Pre-checked items turn selection mode on and are marked as selected
        if (value.ischeck) {
            selectionModeEnabled = true;
            DashboardActivity.tView.setSelectionModeEnabled(selectionModeEnabled);
            if (value.id.equalsIgnoreCase(value.getId())) {
                DashboardActivity.Check(value.getId());
                node.setSelected(true);
                // This check happens before the listener below is attached, so it does not run the
                // child-selection code.
                checkBox.setChecked(node.isSelected());
            }
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // On check, only the direct children are passed to selectNode, and then the id is
                // registered; on uncheck, the node is deselected and its id removed, and this
                // listener does not touch the children.
                node.setSelected(isChecked);

                List<Tree_Node> ret_list;
                if (isChecked) {
                    ret_list = new ArrayList<>();
                    List<Tree_Node> children = node.getChildren();
                    int i = 0, childCount = children.size();

                    for (i = 0; i < childCount; i++) {
                        ret_list.add(children.get(i));
                    }
                    if (ret_list.size() != 0) {
                        for (i = 0; i < ret_list.size(); i++) {
                            getTreeView().selectNode(ret_list.get(i), isChecked);

                        }
                    }

                    DashboardActivity.Check(value.id);
                    Log.d("Response Adapter", "" + value.id);
                } else {
                    Log.d("Response uncheck", "" + value.id);
                    DashboardActivity.UnCheck(value.id);
                }

            }
        });

        // Leaves get a transparent arrow, a grey background and black text.
        if (node.isLeaf()) {
            arrowView.setImageResource(android.R.color.transparent);


            rlListItem.setBackgroundColor(context.getResources().getColor(R.color.topbar_grey_color));
            tvValue.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The listener is already attached, so if this changes the box's state, the listener runs
        // and updates the selection and DashboardActivity's list.
        checkBox.setChecked(node.isSelected());

        return view;
    }

    /**
     * When active is true, the row shows a down arrow and its checkbox; when it is false, the row
     * shows a right arrow and the checkbox is hidden.
     */
    @Override
    public void toggle(boolean active) {
        arrowView.setIconText(context.getResources().getString(active ? R.string.ic_keyboard_arrow_down : R.string.ic_keyboard_arrow_right));
        nodeCheckBox.setVisibility(active ? View.VISIBLE : View.GONE);
    }


    /**
     * Value held by each Tree_Node; id is what the selection helpers and DashboardActivity.Check
     * use, and ischeck marks the node selected when its view is first created.
     */
    public static class IconTreeItem {
        public int icon;
        public String text;
        public String id;
        public String cb;
        public boolean ischeck;

        public IconTreeItem() {

        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCb() {
            return cb;
        }

        public void setCb(String cb) {
            this.cb = cb;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public IconTreeItem(int icon, String text, String id, String cb, boolean ischeck) {

            this.icon = icon;
            this.text = text;
            this.id = id;
            this.cb = cb;
            this.ischeck = ischeck;
        }


    }

    public static void selectDescendantById(boolean selected, String id) {
        // Needs lastNode to have been set by an earlier createNodeView. Each call inverts
        // selection mode on VehicleFragment.tView and selects all nodes with selectAll(true)
        // before looking for the id.
        selectionModeEnabled = !selectionModeEnabled;
        VehicleFragment.tView.setSelectionModeEnabled(selectionModeEnabled);
        VehicleFragment.tView.selectAll(true);

        // Looks for the node with the given id up to three levels below lastNode
        if(lastNode.getChildren().size()>0){
            // Ids are compared ignoring case. When a child of lastNode has no children, all of
            // lastNode's children are compared; when a grandchild has none, that child's children
            // are compared instead.
            for(int i=0;i<lastNode.getChildren().size();i++){
                if(lastNode.getChildren().get(i).getChildren().size()>0){
                    for(int j=0;j<lastNode.getChildren().get(i).getChildren().size();j++){
                        if(lastNode.getChildren().get(i).getChildren().get(j).getChildren().size()>0){
                            for(Tree_Node node:lastNode.getChildren().get(i).getChildren().get(j).getChildren()){
                                if(((IconTreeItem)node.getValue()).getId().equalsIgnoreCase(id)){
                                    getTreeView().selectNode(node,selected);
                                }
                            }
                        }else {
                            for(Tree_Node node:lastNode.getChildren().get(i).getChildren()){
                                if(((IconTreeItem)node.getValue()).getId().equalsIgnoreCase(id)){
                                    getTreeView().selectNode(node,selected);
                                }
                            }
                        }




                    }

                }
                else {
                    for(Tree_Node node:lastNode.getChildren()){
                        if(((IconTreeItem)node.getValue()).getId().equalsIgnoreCase(id)){
                            getTreeView().selectNode(node,selected);
                        }
                    }
                }
            }
        }
        // Syncs the static checkbox with lastNode's selection.
        checkBox.setChecked(lastNode.isSelected());

    }

    /**
     * Depth-first search from node, ignoring case: a matching node is selected and its subtree is
     * not searched further, and non-matching leaves are left alone. Example: for A with child B
     * with child C and id "c", A and B do not match, so the search reaches C, a matching leaf, and
     * only C is selected.
     */
    public static void selectNodeById(Tree_Node node, boolean selected, String id) {
        iconTreeItem = (IconTreeItem) node.getValue();

        if (node.isLeaf()) {
            if (iconTreeItem.getId().equalsIgnoreCase(id)) {

                getTreeView().selectNode(node, selected);
            }
            return;
        } else if (iconTreeItem.getId().equalsIgnoreCase(id)) {

            getTreeView().selectNode(node, selected);
            return;
        } else {
            List<Tree_Node> children = node.getChildren();
            int childIndex = 0;
            while (childIndex < children.size()) {
                selectNodeById(node.getChildren().get(childIndex), selected, id);
                childIndex++;
            }
        }

    }

    /**
     * Flips selection mode, selects every direct child of lastNode and lastNode itself, then
     * checks the static checkbox.
     */
    public static void selectLastNodeAndChildren() {


        iconTreeItem = (IconTreeItem) lastNode.getValue();

        // Inverts the same shared flag as selectDescendantById, so alternating calls to the two
        // helpers affect each other's mode.
        selectionModeEnabled = !selectionModeEnabled;
        VehicleFragment.tView.setSelectionModeEnabled(selectionModeEnabled);
        List<Tree_Node> children = lastNode.getChildren();

        for (Tree_Node child : children) {

            getTreeView().selectNode(child, true);
        }
        // lastNode is marked selected directly, and then its own row's static checkbox is checked;
        // if that box was unchecked, its listener also selects the children again and registers
        // the id through DashboardActivity.Check.
        lastNode.setSelected(true);
        checkBox.setChecked(lastNode.isSelected());

    }
}
