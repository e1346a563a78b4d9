/*
 * Holds the view id R.id.tv_main_title in one public static field.
 */
package app.res.ids;

import com.talsazo.hrd.R;

public final class ViewResIds {
  public static final int value = R.id.tv_main_title;
}
