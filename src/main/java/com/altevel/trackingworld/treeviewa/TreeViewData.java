/*
 * Flat record for one tree row: depth level, display name, its own id and its parent's id.
 * TreeViewLists links rows only when a row's parent id equals another row's id and its level is
 * exactly one deeper, so level and ids must agree; the empty constructor leaves level 0 and all
 * strings null.
 */
package com.altevel.trackingworld.treeviewa;

public class TreeViewData {

    private int _level;
    private String _name;
    private String _id;
    private String _parentId;


    public TreeViewData(){

    }

    public TreeViewData(int level, String name, String id, String parent_id) {
        _level = level;
        _name = name;
        _id = id;
        _parentId=parent_id;
    }

    public int getLevel() {
        return _level;
    }

    public void setLevel(int level) {
        this._level = level;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getID() {
        return _id;
    }

    public void setID(String id) {
        this._id = id;
    }

    public String getParentID() {
        return _parentId;
    }

    public void setParentID(String parent_id) {
        this._parentId = parent_id;
    }

}
