/*
 * Callbacks the touch detector uses to report drags, pinch scaling and flings.
 */
package app.gesture;

interface GestureListener {

  void onDrag(float dx, float dy);

  void onScale(float scaleFactor, float focusX, float focusY);

  void onFling(float startX, float startY, float velocityX, float velocityY);
}
