/*
 * Exposes one fixed integer constant named value; this class never computes or changes it.
 */
package app.style;

public final class StyleIds {
   public static final int value = 2131951841;
}
