/*
 * Holds the fixed integer that DialogAnimationHelper passes to setWindowAnimations.
 */
package app.dialog;

public final class AnimationStyles {

   public static final int dialogAnimation = 2131951849;
}
