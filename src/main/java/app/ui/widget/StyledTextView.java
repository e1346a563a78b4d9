/*
 * Shows an anchored popup whose content is a single text view styled from a builder. The builder
 * holds values read from the theme in readAttributes plus any given through its setters. build
 * hands the builder to the private constructor. createView later turns those values into an
 * AppCompatTextView with a rounded, colored background. The background color goes both to that
 * drawable and, through getBackgroundColor, to the base popup.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import popup.AnchoredPopup;

public final class StyledTextView extends AnchoredPopup<StyledTextView.StyledTextViewBuilder> {

    /**
     * Reports the same color that fills the text view's background drawable, so the base popup and
     * the view share one color.
     */
    @Override
    protected int getBackgroundColor(StyledTextViewBuilder builder) {
        return builder.backgroundColor;
    }

    /**
     * Negative typefaceStyle, maxWidth and textSize, and a null textColor, all mean unset. Those
     * settings are skipped, leaving the view's own defaults; readAttributes uses -1 as that
     * marker.
     */
    @Override
    protected View createView(StyledTextViewBuilder builder) {
        AppCompatTextView textView = new AppCompatTextView(context);
        textView.setTextAppearance(context, builder.textAppearance);
        // Relative placement means start and end follow the layout direction. Null icons leave
        // that side empty.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(builder.startIcon, builder.topIcon, builder.endIcon, builder.bottomIcon);
        textView.setText(builder.text);
        textView.setPadding(builder.padding, builder.padding, builder.padding, builder.padding);
        textView.setLineSpacing(builder.lineSpacingAdd, builder.lineSpacingMultiplier);
        textView.setCompoundDrawablePadding(builder.drawablePadding);
        if (builder.typefaceStyle >= 0) {
            // Typeface.create keeps the current family and applies the requested style, such as
            // bold, on top of it.
            textView.setTypeface(Typeface.create(textView.getTypeface(), builder.typefaceStyle));
        }
        if (builder.maxWidth >= 0) {
            textView.setMaxWidth(builder.maxWidth);
        }
        if (builder.textSize >= 0) {
            // textSize is already in pixels, so the unit is given as px. With the default sp unit,
            // a 42px size would be scaled a second time by the font density.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
        }
        if (builder.textColor != null) {
            textView.setTextColor(builder.textColor);
        }

        // The view wraps its content, has weight 0 and is centered. These params take effect only
        // when the view's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);

        // A new drawable per view, filled with the background color and rounded by cornerRadius.
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadius);
        ViewCompat.setBackground(textView, background);

        return textView;
    }

    /**
     * Customizable style to be applied to a {@link AppCompatTextView}:
     * <ul>
     *     <li>background color</li>
     *     <li>background corner radius</li>
     *     <li>text (optional, default: be empty)</li>
     *     <li>text appearance (optional, default: none)</li>
     *     <li>text color (optional, default: none)</li>
     *     <li>icons: start, top, end, bottom (optional, default: none)</li>
     *     <li>relative drawable padding (optional, default: 0)</li>
     *     <li>padding (optional, default: {@link DimenIds#defaultPadding})</li>
     *     <li>maximum width (optional, default: none)</li>
     *     <li>typeface style (optional, default: none)</li>
     *     <li>text size (optional, default: none)</li>
     *     <li>line spacing extra (optional, default: 0)</li>
     *     <li>line spacing multiplier (optional, default: 1.0f)</li>
     * </ul>
     */
    public static final class StyledTextViewBuilder extends AnchoredPopup.Builder<StyledTextViewBuilder> {

        private int backgroundColor;
        private float cornerRadius;

        private CharSequence text;
        private int textAppearance;
        private ColorStateList textColor;

        private Drawable startIcon, topIcon, endIcon, bottomIcon;
        private int drawablePadding;

        private int padding;

        private int maxWidth;

        private int typefaceStyle;

        private float textSize;

        private float lineSpacingAdd;
        /**
         * Starts at 1.0 so line spacing stays normal when nothing sets it. readAttributes uses the
         * current value as its fallback.
         */
        private float lineSpacingMultiplier = 1.0f;

        public StyledTextViewBuilder(View view) {
            super(view);
        }

        /**
         * This is the only route to a StyledTextView, because its constructor is private.
         */
        public StyledTextView build() {
            return new StyledTextView(this);
        }

        public StyledTextViewBuilder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public StyledTextViewBuilder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public StyledTextViewBuilder setTextAppearance(int textAppearance) {
            this.textAppearance = textAppearance;
            return this;
        }

        public StyledTextViewBuilder setTextColor(@ColorInt int textColor) {
            // Wraps the color in a single-color ColorStateList. It then applies to every state and
            // replaces any list read from the theme.
            this.textColor = ColorStateList.valueOf(textColor);
            return this;
        }


        @Override
        protected void readAttributes(Context context, View attachedView, int defStyleAttr, int defStyleRes) {
            super.readAttributes(context, attachedView, defStyleAttr, defStyleRes);
            // With a null AttributeSet, values come only from the theme through defStyleAttr and
            // defStyleRes. super reads the base-class attributes first.
            TypedArray typedArray = this.context.obtainStyledAttributes(null, StyleableIds.attrs, defStyleAttr, defStyleRes);

            backgroundColor = typedArray.getColor(StyleableIds.backgroundColor, Color.GRAY);
            cornerRadius = typedArray.getDimensionPixelSize(StyleableIds.cornerRadius, -1);

            // Padding falls back to DimenIds.defaultPadding, resolved to pixels and applied
            // equally on all four sides.
            int defaultPadding = this.context.getResources().getDimensionPixelSize(DimenIds.defaultPadding);
            padding = typedArray.getDimensionPixelSize(StyleableIds.padding, defaultPadding);
            maxWidth = typedArray.getDimensionPixelSize(StyleableIds.maxWidth, -1);
            drawablePadding = typedArray.getDimensionPixelSize(StyleableIds.drawablePadding, 0);

            bottomIcon = typedArray.getDrawable(StyleableIds.drawableBottom);
            endIcon = typedArray.getDrawable(StyleableIds.drawableEnd);
            startIcon = typedArray.getDrawable(StyleableIds.drawableStart);
            topIcon = typedArray.getDrawable(StyleableIds.drawableTop);

            textAppearance = typedArray.getResourceId(StyleableIds.textAppearance, -1);
            text = typedArray.getString(StyleableIds.text);
            textSize = typedArray.getDimension(StyleableIds.textSize, -1);
            textColor = typedArray.getColorStateList(StyleableIds.textColor);
            typefaceStyle = typedArray.getInteger(StyleableIds.textStyle, -1);

            // The extra spacing is rounded to whole pixels. The multiplier keeps its current value
            // when the attribute is absent.
            lineSpacingAdd = typedArray.getDimensionPixelSize(StyleableIds.lineSpacingExtra, 0);
            lineSpacingMultiplier = typedArray.getFloat(StyleableIds.lineSpacingMultiplier, lineSpacingMultiplier);

            // Returns the TypedArray to the system pool. It must not be read after this, so every
            // value is copied into fields before this call.
            typedArray.recycle();
        }
    }

    private StyledTextView(StyledTextViewBuilder styledTextViewBuilder) {
        super(styledTextViewBuilder);
    }
}
