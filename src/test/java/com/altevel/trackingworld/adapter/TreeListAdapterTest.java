/*
 * Seeds DBHelper with the initial vehicle rows and rebuilds the node tree with TreeViewLists. It
 * then checks the tree's shape and what TreeListAdapter renders and filters for a flat list of the
 * shown nodes.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.trackingworld.AppTest;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.treeviewa.TreeViewLists;
import com.altevel.trackingworld.treeviewa.TreeViewNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TreeListAdapterTest extends AppTest {

    /**
     * Reads a node's child list from its nodeChildern field through reflection. A leaf holds null
     * there rather than an empty list.
     */
    private static ArrayList<TreeViewNode> children(TreeViewNode node) {
        return ReflectionHelpers.getField(node, "nodeChildern");
    }

    /** A row as shown: indent width, arrow and name. */
    private static String row(TreeListAdapter adapter, int i) {
        // Passing a null convertView builds a fresh row on each call, so nothing is reused between
        // reads.
        View v = adapter.getView(i, null, null);
        return v.findViewById(R.id.spacer).getLayoutParams().width + " "
                + v.getResources().getResourceEntryName(shadowOf(((ImageView) v.findViewById(R.id.arrow)).getDrawable()).getCreatedFromResId())
                + " " + ((TextView) v.findViewById(R.id.content)).getText();
    }

    @Test
    public void storedRowsBuildTheTreeThatTheListShowsAndFilters() {
        Context context = RuntimeEnvironment.getApplication();
        DBHelper db = new DBHelper(context);
        db.insertVehicles(TreeViewLists.LoadInitialData());
        ArrayList<TreeViewNode> roots = TreeViewLists.LoadInitialNodes(db.getVehicle());
        TreeViewNode company = roots.get(0), grand = children(company).get(0), parent2 = children(grand).get(1);
        // The tree is one company root with one grand parent under it. That grand parent has two
        // parents, and the second parent has six units.
        assertEquals("1 1 2 6", roots.size() + " " + children(company).size() + " " + children(grand).size() + " " + children(parent2).size());
        assertEquals(null, children(children(parent2).get(0)));

        ArrayList<TreeViewNode> shown = new ArrayList<>(Arrays.asList(company, grand, parent2));
        shown.addAll(children(parent2));
        TreeListAdapter adapter = new TreeListAdapter(context, shown);
        // The spacer width grows by 60 per level from 1: the company is 1, Grand Parent 61, Parent
        // 2 is 121 and a unit is 181.
        assertEquals("1 open_arrow Example Fleet Company", row(adapter, 0));
        assertEquals("121 close_arrow Parent 2", row(adapter, 2));
        assertEquals("181 close_arrow LEA-12-3818", row(adapter, 3));

        // "Parent" keeps two rows, with Grand Parent first.
        adapter.filter("Parent");
        assertEquals(2, adapter.getCount());
        assertEquals("61 close_arrow Grand Parent", row(adapter, 0));
        adapter.filter("");
        // An empty filter brings back all nine shown nodes, three tree levels plus six units.
        assertEquals(9, adapter.getCount());
    }
}
