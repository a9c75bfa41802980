// Stand-in for the eightbitlab bottom navigation bar library (com.eightbitlab.bottomnavigationbar),
// written from this app's callers (fragment/FragmentLayout).
package com.eightbitlab.bottomnavigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal tabs, each a clickable child view with its icon above its title. The selected tab
 * is drawn at full alpha and the others dimmed. The first tab added starts selected without a
 * callback; tapping another tab selects it and calls onSelect(index).
 */
public class BottomNavigationBar extends LinearLayout {
    private static final float UNSELECTED_ALPHA = 0.45f;

    private OnSelectListener mListener;
    private int mSelected = -1;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar addTab(BottomBarItem item) {
        final int index = getChildCount();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        tab.setPadding(0, padding, 0, padding);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.mIconRes);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        tab.addView(icon, new LayoutParams(iconSize, iconSize));

        TextView title = new TextView(getContext());
        title.setText(item.mTitleRes);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index != mSelected) {
                    select(index);
                    if (mListener != null) {
                        mListener.onSelect(index);
                    }
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (mSelected < 0) {
            select(index);
        } else {
            tab.setAlpha(UNSELECTED_ALPHA);
        }
        return this;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == index);
            tab.setAlpha(i == index ? 1f : UNSELECTED_ALPHA);
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
