// Stand-in for the AHBottomNavigation library (com.aurelhubert), which no registry serves; only what
// this app calls (DetailVehiclesActivity), written from that caller. Views are built in code.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one per added item, each child view (in addItem order) showing the item's icon
 * and title. Tapping a tab, or setCurrentItem(position, true), calls
 * OnTabSelectedListener.onTabSelected(position, wasSelected); the selection moves when there is no
 * listener or it returns true. In coloured mode the bar takes the current item's colour and the
 * tabs use the coloured-mode colours; otherwise the accent/inactive colours on white.
 */
public class AHBottomNavigation extends LinearLayout {

    public enum TitleState {
        ALWAYS_SHOW,
        ALWAYS_HIDE
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;
    private int currentItem = -1;
    private TitleState titleState = TitleState.ALWAYS_SHOW;
    private boolean colored;
    private boolean forceTint;
    private int accentColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    private int coloredModeActiveColor = Color.WHITE;
    private int coloredModeInactiveColor = Color.LTGRAY;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setMinimumHeight(dp(56));
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        refresh();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public void setCurrentItem(int position, boolean useCallback) {
        selectItem(position, useCallback);
    }

    public void setUseElevation(boolean useElevation, float elevation) {
        ViewCompat.setElevation(this, useElevation ? elevation : 0);
    }

    public void setColoredModeColors(int colorActive, int colorInactive) {
        coloredModeActiveColor = colorActive;
        coloredModeInactiveColor = colorInactive;
        refresh();
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        refresh();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        refresh();
    }

    public void setForceTint(boolean forceTint) {
        this.forceTint = forceTint;
        refresh();
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        refresh();
    }

    public void setColored(boolean colored) {
        this.colored = colored;
        refresh();
    }

    /** No hiding on scroll in this stand-in: the bar stays in place. */
    public void setBehaviorTranslationEnabled(boolean behaviorTranslationEnabled) {
    }

    /** The bar is laid out where the layout puts it; it never draws under the system navigation bar. */
    public void setTranslucentNavigationEnabled(boolean translucentNavigationEnabled) {
    }

    /** The app sets no notification badges, so there is nothing to colour. */
    public void setNotificationBackgroundColor(int color) {
    }

    /** Rebuilds the tab views from the items, the current item and the colour/title settings. */
    public void refresh() {
        removeAllViews();
        Context context = getContext();
        if (colored && currentItem >= 0 && currentItem < items.size()) {
            setBackgroundColor(ContextCompat.getColor(context, items.get(currentItem).getColorRes()));
        } else {
            setBackgroundColor(Color.WHITE);
        }
        for (int i = 0; i < items.size(); i++) {
            AHBottomNavigationItem item = items.get(i);
            boolean selected = i == currentItem;
            int color = colored
                    ? (selected ? coloredModeActiveColor : coloredModeInactiveColor)
                    : (selected ? accentColor : inactiveColor);
            String title = context.getString(item.getTitleRes());

            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setContentDescription(title);
            tab.setSelected(selected);

            ImageView icon = new ImageView(context);
            icon.setImageResource(item.getDrawableRes());
            if (forceTint) {
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(color);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            titleView.setVisibility(titleState == TitleState.ALWAYS_HIDE ? GONE : VISIBLE);
            tab.addView(titleView);

            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position, true);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private void selectItem(int position, boolean useCallback) {
        boolean move = true;
        if (useCallback && tabSelectedListener != null) {
            move = tabSelectedListener.onTabSelected(position, position == currentItem);
        }
        if (move) {
            currentItem = position;
            refresh();
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
