/*
 * Holds one int constant, assigned once in the static initializer.
 */
package app.resources.ids;

public final class ResourceIdsSecondary {
  public static final int singleId;

  static {
    singleId=0x7f0e0002;
  }
}
