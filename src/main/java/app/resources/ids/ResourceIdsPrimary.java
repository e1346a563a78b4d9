/*
 * Holds two int constants, fixed once in a static initializer.
 */
package app.resources.ids;

public final class ResourceIdsPrimary {
  public static final int firstId;

  public static final int secondId;

  static {
    firstId=0x7f0d0066;
    secondId=0x7f0d0067;
  }
}
