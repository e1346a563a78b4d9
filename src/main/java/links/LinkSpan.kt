package links

import android.view.View

/** A piece of a TextView's text made clickable by setClickableLinks: the first occurrence of [text] calls [listener]. */
class LinkSpan(val text: String, val listener: View.OnClickListener)
