/*
 * Exposes one fixed integer constant named value; this class never computes or changes it.
 */
package app.viewid;

public final class ViewIds {
   public static final int value = 2131363796;
}
