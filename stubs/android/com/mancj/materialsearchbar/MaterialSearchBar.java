// Stand-in for the MaterialSearchBar library (com.mancj.materialsearchbar), which no registry serves;
// only what this app calls, written from its callers. Views are built in code (no resources).
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.v7.widget.PopupMenu;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar with a text field. While search is disabled it shows a placeholder, and a tap on the bar
 * (or performClick) enables it: the field appears, takes focus and the listener gets
 * onSearchStateChanged(true). The arrow on the left disables it again (onSearchStateChanged(false)).
 * The keyboard's search action, Enter, or a tap on the search icon while enabled calls
 * onSearchConfirmed with the text. In speech mode a tap on the icon while disabled reports
 * onButtonClicked(BUTTON_SPEECH) instead.
 */
public class MaterialSearchBar extends LinearLayout {

    public static final int BUTTON_SPEECH = 1;

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    private final ImageView arrowIcon;
    private final TextView placeHolder;
    private final EditText searchEdit;
    private final ImageView searchIcon;
    private PopupMenu popupMenu;

    private OnSearchActionListener onSearchActionListener;
    private boolean searchEnabled;
    private boolean speechMode;

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to LinearLayout here. The library reads its own styled attributes
     * from it, such as hint, placeholder and speech mode. In this stub those settings take effect
     * only through the setters, and the placeholder is always "Buscar".
     */
    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(56));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        // Left-pointing triangle as the back arrow (placeholder shape).
        Path path = new Path();
        path.moveTo(16, 4);
        path.lineTo(6, 12);
        path.lineTo(16, 20);
        path.close();
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setColor(Color.DKGRAY);
        arrow.setIntrinsicWidth(dp(24));
        arrow.setIntrinsicHeight(dp(24));

        arrowIcon = newIcon(context);
        arrowIcon.setImageDrawable(arrow);
        arrowIcon.setContentDescription("Cerrar búsqueda");
        arrowIcon.setVisibility(GONE);
        arrowIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disableSearch();
            }
        });
        addView(arrowIcon);

        placeHolder = new TextView(context);
        placeHolder.setText("Buscar");
        placeHolder.setTextColor(Color.GRAY);
        placeHolder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        placeHolder.setPadding(dp(8), 0, dp(8), 0);
        addView(placeHolder, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        searchEdit = new EditText(context);
        searchEdit.setHint("Buscar");
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setBackground(null);
        searchEdit.setVisibility(GONE);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        confirmSearch();
                    }
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    confirmSearch();
                    return true;
                }
                return false;
            }
        });
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        searchIcon = newIcon(context);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        searchIcon.setContentDescription("Buscar");
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEnabled) {
                    confirmSearch();
                } else if (speechMode) {
                    if (onSearchActionListener != null) {
                        onSearchActionListener.onButtonClicked(BUTTON_SPEECH);
                    }
                } else {
                    enableSearch();
                }
            }
        });
        addView(searchIcon);

        // A tap anywhere else on the bar (or performClick) opens the search field.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enableSearch();
            }
        });
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    public void addTextChangeListener(TextWatcher textWatcher) {
        searchEdit.addTextChangedListener(textWatcher);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void setText(String text) {
        searchEdit.setText(text);
        searchEdit.setSelection(searchEdit.getText().length());
    }

    public void setSpeechMode(boolean speechMode) {
        this.speechMode = speechMode;
    }

    public void setRoundedSearchBarEnabled(boolean rounded) {
        if (rounded) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(28));
            setBackground(background);
        } else {
            setBackgroundColor(Color.WHITE);
        }
    }

    public void setSearchIcon(int searchIconResId) {
        searchIcon.setImageResource(searchIconResId);
    }

    public void setArrowIcon(int arrowIconResId) {
        arrowIcon.setImageResource(arrowIconResId);
    }

    /** Adds a "more" icon at the right end that opens a popup with the given menu. */
    public void inflateMenu(int menuResource) {
        ImageView menuIcon = newIcon(getContext());
        menuIcon.setImageResource(android.R.drawable.ic_menu_more);
        menuIcon.setContentDescription("Más opciones");
        popupMenu = new PopupMenu(getContext(), menuIcon);
        popupMenu.inflate(menuResource);
        menuIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });
        addView(menuIcon);
    }

    public PopupMenu getMenu() {
        return popupMenu;
    }

    private void enableSearch() {
        if (searchEnabled) {
            searchEdit.requestFocus();
            return;
        }
        searchEnabled = true;
        placeHolder.setVisibility(GONE);
        searchEdit.setVisibility(VISIBLE);
        arrowIcon.setVisibility(VISIBLE);
        searchEdit.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchStateChanged(true);
        }
    }

    private void disableSearch() {
        if (!searchEnabled) {
            return;
        }
        searchEnabled = false;
        searchEdit.clearFocus();
        searchEdit.setVisibility(GONE);
        arrowIcon.setVisibility(GONE);
        placeHolder.setVisibility(VISIBLE);
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchStateChanged(false);
        }
    }

    private void confirmSearch() {
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchConfirmed(getText());
        }
    }

    private ImageView newIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setPadding(dp(8), dp(8), dp(8), dp(8));
        icon.setLayoutParams(new LayoutParams(dp(40), dp(40)));
        return icon;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
