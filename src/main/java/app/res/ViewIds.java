/*
 * Holds a single int constant named as a view id.
 */
package app.res;

public final class ViewIds {
    public static final int mainViewId = 2131230908;
}
