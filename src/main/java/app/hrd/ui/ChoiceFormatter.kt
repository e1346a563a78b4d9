package app.hrd.ui

/**
 * Picks between the two forms of a choice string written as "first | second".
 */
object ChoiceFormatter {
    /** The object itself, for callers that reach it as `ChoiceFormatter.instance`. */
    val instance get() = this


    /**
     * Formats a choice string based on the provided count value.
     * @param choice The string containing two options separated by " | ".
     * @param count The value used to determine which part of the choice string should be used.
     * If the value is 1 or negative, the first part of the choice string is chosen;
     * otherwise, the second part is chosen.
     * @return The formatted string where the count is inserted followed by the chosen option.
     */
     fun formatChoice(choice: String, count: Int?): String {
        var counter = 0
        if(count != null) {
            counter = count
        }
        val split = choice.split(" | ")

        return if (split.size == 2) {
            // A null count is treated as 0 here. Both 0 and any count above 1 pick the second
            // part. For example, "item | items" with 0 gives "0 items".
            if(counter <= 1 && counter !=0) {
                "%d %s".format(counter, split[0])
            }
            else{
                "%d %s".format(counter, split[1])
            }
        } else {
            // Fallback if the format is unexpected
            "%d %s".format(counter, split[0])
        }
    }

    /**
     * Uses the same choice rule as formatChoice but returns only the chosen part, without the
     * count. If the string does not split into exactly two parts, the first part is returned,
     * which is the whole string when there is no separator.
     */
    fun pickChoice(choice: String, count: Int?): String {
        var counter = 0
        if(count != null) {
            counter = count
        }
        val split = choice.split(" | ")

        return if (split.size == 2) {
            if(counter <= 1 && counter !=0) {
                split[0]
            }
            else{
                split[1]
            }
        } else  {
            split[0]
        }
    }

}
