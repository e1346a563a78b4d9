package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A popup shown below the view it is attached to: a small arrow pointing at the view, then the
 * content that the subclass builds from its builder. Touching outside dismisses it.
 */
public abstract class AnchoredPopup<B extends AnchoredPopup.Builder<B>> {

    protected final Context context;
    private final View anchor;
    private final PopupWindow popupWindow;

    protected AnchoredPopup(B builder) {
        context = builder.context;
        anchor = builder.attachedView;

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(builder.padding, 0, builder.padding, builder.padding);
        container.addView(createArrow(getBackgroundColor(builder)));
        container.addView(createView(builder));

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** The content of the popup, laid out in a vertical LinearLayout. */
    protected abstract View createView(B builder);

    /** The colour of the content's background, which the arrow takes too. */
    protected abstract int getBackgroundColor(B builder);

    private View createArrow(int color) {
        int size = Math.round(8 * context.getResources().getDisplayMetrics().density);
        Path path = new Path();
        path.moveTo(0, size);
        path.lineTo(size, 0);
        path.lineTo(2 * size, size);
        path.close();
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 2 * size, size));
        arrow.getPaint().setColor(color);
        View view = new View(context);
        view.setBackground(arrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * size, size);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(params);
        return view;
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Collects the popup's settings. Subclasses read their defaults in readAttributes, which runs
     * once, when the builder is made.
     */
    public abstract static class Builder<B extends Builder<B>> {
        protected final Context context;
        protected final View attachedView;
        int padding;

        public Builder(View view) {
            attachedView = view;
            context = view.getContext();
            readAttributes(context, view, 0, 0);
        }

        protected void readAttributes(Context context, View attachedView, int defStyleAttr, int defStyleRes) {
        }

        /** Space in pixels between the popup's content and the popup's edges. */
        @SuppressWarnings("unchecked")
        public B setPadding(int padding) {
            this.padding = padding;
            return (B) this;
        }
    }
}
