package app.ui.widget;

public final class DimenIds {

    // dimension resource id of the default padding
    public static final int defaultPadding;

    static {
        // Must equal the app's generated id for this dimension; otherwise lookups throw
        // Resources.NotFoundException.
        defaultPadding = 2131165332;
    }
}
