// Stand-in for the eightbitlab bottom navigation bar library (com.eightbitlab.bottomnavigationbar),
// written from this app's callers (fragment/FragmentLayout).
package com.eightbitlab.bottomnavigationbar;

/**
 * One tab of a BottomNavigationBar: an icon and a title, both resources.
 */
public class BottomBarItem {
    final int mIconRes;
    final int mTitleRes;

    public BottomBarItem(int iconRes, int titleRes) {
        mIconRes = iconRes;
        mTitleRes = titleRes;
    }
}
