package app.gesture;

import android.view.MotionEvent;

/**
 * Reads the pointer index packed into a MotionEvent action.
 */
final class DateFormatter {

  private DateFormatter() {}

  static int getActionIndex(int action) {
    return (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
  }
}
