/*
 * Holds the StyledTextView styleable from the app's R class under short names. attrs is the array
 * passed to obtainStyledAttributes, and every other field is an index into the resulting
 * TypedArray, not an attribute id. The fields are package-private, so only code in app.ui.widget
 * reads them.
 */
package app.ui.widget;

import com.talsazo.blcp.R;

/** The attributes StyledTextView reads (the StyledTextView styleable of attrs_shared.xml). */
final class StyleableIds {
    /**
     * The index fields below are valid only for a TypedArray obtained with this same array. Their
     * values come from R, not from the order of this list.
     */
    static final int[] attrs = R.styleable.StyledTextView;
    static final int backgroundColor = R.styleable.StyledTextView_styledBackgroundColor;
    static final int cornerRadius = R.styleable.StyledTextView_styledCornerRadius;
    static final int padding = R.styleable.StyledTextView_android_padding;
    static final int maxWidth = R.styleable.StyledTextView_android_maxWidth;
    static final int drawablePadding = R.styleable.StyledTextView_android_drawablePadding;
    static final int drawableBottom = R.styleable.StyledTextView_android_drawableBottom;
    static final int drawableEnd = R.styleable.StyledTextView_android_drawableEnd;
    static final int drawableStart = R.styleable.StyledTextView_android_drawableStart;
    static final int drawableTop = R.styleable.StyledTextView_android_drawableTop;
    static final int textAppearance = R.styleable.StyledTextView_android_textAppearance;
    static final int text = R.styleable.StyledTextView_android_text;
    static final int textSize = R.styleable.StyledTextView_android_textSize;
    static final int textColor = R.styleable.StyledTextView_android_textColor;
    static final int textStyle = R.styleable.StyledTextView_android_textStyle;
    static final int lineSpacingExtra = R.styleable.StyledTextView_android_lineSpacingExtra;
    static final int lineSpacingMultiplier = R.styleable.StyledTextView_android_lineSpacingMultiplier;

    /**
     * The private empty constructor means the class is never instantiated; it only holds
     * constants.
     */
    private StyleableIds() {
    }
}
