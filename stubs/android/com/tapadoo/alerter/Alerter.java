// Stand-in for the Alerter library (com.tapadoo.alerter), which no registry serves; only what this
// app calls (the builder chain in BaseActivity and Utils), written from those callers. Views are
// built in code (no resources).
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds an alert and, on show(), lays it across the top of the activity's content view
 * (android.R.id.content): the icon and the text on the background colour. It removes itself after
 * the duration. With swipe to dismiss, dragging it sideways by a third of its width removes it
 * sooner. A new alert replaces one still on screen.
 */
public class Alerter {

    private final Activity activity;
    private CharSequence text;
    private long duration;
    private int backgroundColorRes;
    private int iconRes;
    private boolean swipeToDismiss;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        this.duration = milliseconds;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        this.backgroundColorRes = colorResId;
        return this;
    }

    public Alerter setIcon(int iconResId) {
        this.iconRes = iconResId;
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        this.swipeToDismiss = true;
        return this;
    }

    public void show() {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);

        final LinearLayout alert = new LinearLayout(activity);
        alert.setTag(Alerter.class);
        alert.setOrientation(LinearLayout.HORIZONTAL);
        alert.setGravity(Gravity.CENTER_VERTICAL);
        alert.setPadding(padding, padding, padding, padding);
        alert.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        ViewCompat.setElevation(alert, 100 * density);

        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        int iconSize = Math.round(32 * density);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = padding;
        alert.addView(icon, iconParams);

        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        alert.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        if (swipeToDismiss) {
            alert.setOnTouchListener(new View.OnTouchListener() {
                private float downX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getRawX();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            v.setTranslationX(event.getRawX() - downX);
                            return true;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (Math.abs(event.getRawX() - downX) > v.getWidth() / 3f) {
                                content.removeView(v);
                            } else {
                                v.setTranslationX(0);
                            }
                            return true;
                    }
                    return false;
                }
            });
        }

        // One alert at a time: a newer one takes the place of an older one still showing.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i).getTag() == Alerter.class) {
                content.removeViewAt(i);
            }
        }
        content.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(alert);
            }
        }, duration);
    }
}
