/*
 * A TextView that shows a shortened copy of its text until clicked. Each click switches between
 * the shortened and the full text. setText keeps the full text and builds the shortened copy once,
 * and the private setText() hands whichever copy the trim flag picks to TextView. The flag starts
 * true, so the short form shows first. The cut-off length comes from a styled attribute, or a
 * device-dependent default, and can be changed later with setTrimLength.
 */
package com.torbeza.Controls.ExpandableTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torbeza.R;
import com.torbeza.Utils.Utils;

public class ExpandableTextView extends TextView {
    private static final String ELLIPSIS = "...";

    private CharSequence originalText;
    private CharSequence trimmedText;
    private BufferType bufferType;
    private boolean trim = true;
    private int trimLength;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Index 0 of the ExpandableTextView styleable. If the attribute is absent, the value from
        // Utils.getCommentSizeRelativeToDisplayDevice is used.
        this.trimLength = a.getInt(0, Utils.getCommentSizeRelativeToDisplayDevice(context));
        a.recycle();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between short and full text, then redraws with the stored buffer type.
                trim = !trim;
                setText();
                requestFocusFromTouch();
            }
        });
    }

    private void setText() {
        super.setText(getDisplayableText(), this.bufferType);
    }

    private CharSequence getDisplayableText() {
        return trim ? trimmedText : originalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        // getTrimmedText reads the originalText field, not its argument, so originalText must be
        // assigned first, as on the line above.
        trimmedText = getTrimmedText(text);
        bufferType = type;
        setText();
    }

    private CharSequence getTrimmedText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            // Example with trimLength 5 and a 10-character text "abcdefghij": the first six
            // characters are kept, giving "abcdef...". Texts no longer than trimLength are shown
            // as they are.
            return new SpannableStringBuilder(originalText, 0, trimLength+1).append(ELLIPSIS);
        } else {
            return originalText;
        }
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return this.trimLength;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        // Rebuilds the short copy from the stored full text, so a new length takes effect without
        // calling setText again.
        this.trimmedText = getTrimmedText(this.originalText);
        setText();
    }
}
