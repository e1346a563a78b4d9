/*
 * Callback reporting that an answer string was chosen for a numeric id.
 */
package app.milevik.adapter

interface ChoiceListener {
    fun onChoiceSelected(id: Int, answer: String)
}
