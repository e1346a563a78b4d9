/*
 * Callback reporting a changed value, possibly null, under a string label.
 */
package app.milevik.adapter

interface ValueListener {
    fun onValueChanged(label: String, value: Any?)
}
