/*
 * Holds three int constants, each assigned exactly once in the static initializer.
 */
package app.resources.ids;

public final class ResourceIdsTertiary {
  public static final int firstId;

  public static final int secondId;

  public static final int thirdId;

  static {
    firstId=0x7f120079;
    secondId=0x7f12007a;
    thirdId=0x7f1200ff;
  }
}
