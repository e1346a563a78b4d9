/*
 * Turns MotionEvents into drag, pinch-scale and fling callbacks on a GestureListener. Each event
 * goes to a ScaleGestureDetector for pinches, then to handleTouch. handleTouch follows one active
 * pointer, starts a drag once movement passes the touch slop, and feeds a VelocityTracker so that
 * lifting the finger can fling. Position, pointer, drag flag and tracker persist in fields between
 * events, and the tracker lives from ACTION_DOWN to up or cancel.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class MultiTouchDetector {

  private VelocityTracker velocityTracker;
  private final ScaleGestureDetector scaleDetector;
  private final float minFlingVelocity;
  private final float touchSlop;

  private GestureListener listener;

  /**
   * Both thresholds come scaled for the device's density, in pixels.
   */
  MultiTouchDetector(final Context context, GestureListener listener) {
    ViewConfiguration config = ViewConfiguration.get(context);
    minFlingVelocity = config.getScaledMinimumFlingVelocity();
    touchSlop = config.getScaledTouchSlop();
    this.listener = listener;

    ScaleGestureDetector.OnScaleGestureListener scaleListener =
        new ScaleGestureDetector.OnScaleGestureListener() {
          @Override
          public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();

            // NaN or infinite factors are dropped and reported as unhandled. Negative ones below
            // are skipped yet still count as handled.
            if (Float.isNaN(scale) || Float.isInfinite(scale)) {
              return false;
            }

            if (scale >= 0) {
              MultiTouchDetector.this.listener.onScale(
                  scale, detector.getFocusX(), detector.getFocusY());
            }
            return true;
          }

          @Override
          public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
          }

          @Override
          public void onScaleEnd(ScaleGestureDetector detector) {
            // NO-OP
          }
        };
    scaleDetector = new ScaleGestureDetector(context, scaleListener);
  }

  private int activePointerId = MotionEvent.INVALID_POINTER_ID;
  private int activePointerIndex = 0;

  /**
   * If reading at the stored index throws, this falls back to getX(), the first pointer's value.
   */
  private float getActiveX(MotionEvent ev) {
    try {
      return ev.getX(activePointerIndex);
    } catch (Exception e) {
      return ev.getX();
    }
  }

  private float getActiveY(MotionEvent ev) {
    try {
      return ev.getY(activePointerIndex);
    } catch (Exception e) {
      return ev.getY();
    }
  }

  public boolean isDragging() {
    return isDragging;
  }

  public boolean isScaling() {
    return scaleDetector.isInProgress();
  }

  private boolean isDragging;

  /**
   * The scale detector sees each event before the drag logic, so one move can yield both a scale
   * and a drag callback.
   */
  public boolean onTouchEvent(MotionEvent ev) {
    try {
      scaleDetector.onTouchEvent(ev);
      return handleTouch(ev);
    } catch (IllegalArgumentException e) {
      // The exception is ignored and the event still counts as handled
    }
    return true;
  }

  private boolean handleTouch(MotionEvent ev) {
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = ev.getPointerId(0);

        velocityTracker = VelocityTracker.obtain();
        if (null != velocityTracker) {
          velocityTracker.addMovement(ev);
        }

        lastX = getActiveX(ev);
        lastY = getActiveY(ev);
        isDragging = false;
        break;

      case MotionEvent.ACTION_MOVE:
        {
          final float x = getActiveX(ev);
          final float y = getActiveY(ev);
          final float dx = x - lastX;
          final float dy = y - lastY;

          // lastX and lastY move only once dragging starts, so the distance adds up from the down
          // point. With a slop of 8, a move of 3,4 gives 5 and no drag, and a later one reaching
          // 6,8 gives 10 and starts it.
          if (!isDragging) {
            // Use Pythagoras to see if drag length is larger than
            // touch slop
            isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
          }

          if (isDragging) {
            listener.onDrag(dx, dy);
            lastX = x;
            lastY = y;

            // Only dragging moves feed the tracker, so the slop phase adds nothing to fling
            // velocity.
            if (null != velocityTracker) {
              velocityTracker.addMovement(ev);
            }
          }
          break;
        }

      case MotionEvent.ACTION_CANCEL:
        {
          activePointerId = MotionEvent.INVALID_POINTER_ID;

          // Recycle Velocity Tracker
          if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
          }
          break;
        }

      case MotionEvent.ACTION_UP:
        {
          activePointerId = MotionEvent.INVALID_POINTER_ID;

          if (isDragging && (null != velocityTracker)) {
            lastX = getActiveX(ev);
            lastY = getActiveY(ev);

            // Compute velocity in pixels per second
            velocityTracker.addMovement(ev);
            velocityTracker.computeCurrentVelocity(1000);

            final float vX = velocityTracker.getXVelocity();
            final float vY = velocityTracker.getYVelocity();

            // If the velocity is at least minVelocity, perform a fling
            if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
              listener.onFling(lastX, lastY, -vX, -vY);
            }
          }

          // Recycle Velocity Tracker
          if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
          }
          break;
        }

      case MotionEvent.ACTION_POINTER_UP:
        {
          final int pointerIndex = DateFormatter.getActionIndex(ev.getAction());
          final int pointerId = ev.getPointerId(pointerIndex);
          if (pointerId == activePointerId) {
            // When the active pointer lifts, the other of the first two pointers takes over and
            // lastX and lastY move to it, so the next delta starts from the new finger.
            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
            lastX = ev.getX(newPointerIndex);
            lastY = ev.getY(newPointerIndex);
          }
          break;
        }
    }

    // The index is recomputed after every event, using id 0 when no pointer is active.
    // findPointerIndex gives -1 for an id absent from the event.
    activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
    return true;
  }

  private float lastX;
  private float lastY;
}
