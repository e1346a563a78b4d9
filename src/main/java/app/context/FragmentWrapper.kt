/*
 * Declares a type built from a Fragment, with no properties or methods.
 */
package app.context

import androidx.fragment.app.Fragment

class FragmentWrapper(mFragment: Fragment)
