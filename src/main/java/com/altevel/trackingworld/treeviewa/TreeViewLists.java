/*
 * Builds a nested TreeViewNode tree from a flat list of TreeViewData rows. LoadInitialData
 * supplies a fixed sample list that is not in tree order. LoadInitialNodes makes each level-0 row
 * an expanded root, and LoadChildrenNodes recursively collects, as collapsed nodes, the rows one
 * level deeper whose parent id equals the current row's id. Siblings keep their order in the list,
 * and a node with no children gets null rather than an empty list.
 */
package com.altevel.trackingworld.treeviewa;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TreeViewLists {

    /**
     * Traced: root id 0 has child 269 at level 1, which has 270 and 271 at level 2. Node 270 gets
     * 272, TW41414-124 and TW41414-059 in list order, and 272 gets TW41414-159 and TW41414-093 at
     * level 4.
     */
    public static ArrayList<TreeViewData> LoadInitialData() {

        ArrayList<TreeViewData> list = new ArrayList<TreeViewData>();

        list.add(new TreeViewData(3, "Child 1", "272", "270"));
        list.add(new TreeViewData(4, "LEE-13-3818", "TW41414-159", "272"));
        list.add(new TreeViewData(4, "LEC-11-3818", "TW41414-093", "272"));
        list.add(new TreeViewData(3, "Alex sb-LEC-13-3818", "TW41414-124", "270"));
        list.add(new TreeViewData(2, "Parent 1", "270", "269"));
        list.add(new TreeViewData(3, "SamCarter-LEC-11-3818-TG", "TW41414-059", "270"));
        list.add(new TreeViewData(2, "Parent 2", "271", "269"));
        list.add(new TreeViewData(0, "Example Fleet Company", "0", "#"));
        list.add(new TreeViewData(3, "LEA-12-3818", "TW41414-085", "271"));
        list.add(new TreeViewData(1, "Grand Parent", "269", "0"));
        list.add(new TreeViewData(3, "LEA-12-3818", "TW41414-112", "271"));
        list.add(new TreeViewData(3, "LEL6012", "TW41414-117", "271"));
        list.add(new TreeViewData(3, "Sir Jordan Civic-LEB-13-3818-TG06", "TW41414-218", "271"));

        list.add(new TreeViewData(3, "LEF-13-3818-City-Golden", "TW41414-163", "271"));
        list.add(new TreeViewData(3, "LEZ5265", "TW41414-200", "271"));




        return list;
    }

    /**
     * Roots are picked by level alone, so the root's parent id # is never checked; each root
     * triggers a full scan of the list per level below it.
     */
    public static ArrayList<TreeViewNode> LoadInitialNodes(ArrayList<TreeViewData> data) {

        ArrayList<TreeViewNode> nodes = new ArrayList<TreeViewNode>();

        for (int i = 0; i < data.size(); i++) {

            TreeViewData dataitem = data.get(i);

            if (dataitem.getLevel() == 0) {
                Log.v("LoadInitialNodes", dataitem.getName());
                TreeViewNode node = new TreeViewNode();
                node.setNodeLevel(dataitem.getLevel());
                node.setIsExpanded(GlobalVariables.TRUE);
                node.setNodeName(dataitem.getName());
                int newlevel = dataitem.getLevel() + 1;
                node.setNodeChildern(null);
                ArrayList<TreeViewNode> children = LoadChildrenNodes(data, newlevel, dataitem.getID());
                // A null child list marks a leaf for whoever reads the nodes.
                if (children.size() == 0)
                    node.setNodeChildern(null);
                else
                    node.setNodeChildern(children);
                nodes.add(node);
            }
        }

        return nodes;
    }

    /**
     * A row is attached only if its level equals the wanted level and its parent id matches;
     * TextUtils.equals treats two nulls as equal. Since the level rises by one on each call and
     * only rows at that exact level match, the recursion ends after the deepest level even if ids
     * form a cycle.
     */
    private static ArrayList<TreeViewNode> LoadChildrenNodes(List<TreeViewData> data, int level, String parent) {

        ArrayList<TreeViewNode> nodes = new ArrayList<TreeViewNode>();

        for (int i = 0; i < data.size(); i++) {

            TreeViewData dataitem = data.get(i);

            if (dataitem.getLevel() == level && TextUtils.equals(dataitem.getParentID(), parent)) {

                TreeViewNode node = new TreeViewNode();
                node.setNodeLevel(dataitem.getLevel());
                node.setNodeName(dataitem.getName());
                node.setIsExpanded(GlobalVariables.FALSE);
                node.setNodeChildern(null);

                ArrayList<TreeViewNode> children = LoadChildrenNodes(data, level + 1, dataitem.getID());


                if (children.size() == 0)
                    node.setNodeChildern(null);
                else
                    node.setNodeChildern(children);

                nodes.add(node);
                // Logs the name and child count, for example "Child 1 2".
                Log.v("LoadChildrenNodes", String.format("%s %d", dataitem.getName(), children.size()));
            }

        }

        return nodes;
    }
}
