// Stand-in for AHBottomNavigationItem of the AHBottomNavigation library (com.aurelhubert), which no
// registry serves; only what this app calls (DetailVehiclesActivity), written from that caller.
package com.aurelhubert.ahbottomnavigation;

/** One tab: a title string resource, an icon drawable resource and a colour resource. */
public class AHBottomNavigationItem {

    private final int titleRes;
    private final int drawableRes;
    private final int colorRes;

    public AHBottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }

    int getTitleRes() {
        return titleRes;
    }

    int getDrawableRes() {
        return drawableRes;
    }

    int getColorRes() {
        return colorRes;
    }
}
