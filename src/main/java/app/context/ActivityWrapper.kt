/*
 * Declares a type built from an Activity, with no properties or methods.
 */
package app.context

import android.app.Activity

class ActivityWrapper(mActivity: Activity)
