package app.res.ids;

// Attribute resource id.
public final class LayoutResIds {
  /**
   * Compile-time constant, so code using it inlines the literal and must be recompiled if it
   * changes.
   */
  public static final int value = 2130969344;
}
