/*
 * Applies a fixed window animation style to a dialog: animate builds a short-lived helper that
 * holds the dialog weakly and at once sets the style on its window.
 */
package app.dialog;

import android.app.Dialog;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.ref.WeakReference;

public class DialogAnimationHelper {

   public static final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
   private WeakReference<Dialog> dialogRef;


   private DialogAnimationHelper(Dialog dialog) {
      this.dialogRef = new WeakReference(dialog);
   }

   public static void animate(Dialog dialog) {
      (new DialogAnimationHelper(dialog)).applyWindowAnimations();
   }

   private void applyWindowAnimations() {
      // When the weak reference no longer holds a dialog, the call does nothing instead of
      // failing.
      if(this.dialogRef.get() != null) {
         this.dialogRef.get().getWindow().setWindowAnimations(AnimationStyles.dialogAnimation);
      }

   }
}
