/*
 * Checks a username or password against configured conditions and builds the hint text that lists
 * them. Each enabled condition adds a lookahead built from its compile pattern to one regex
 * anchored at the start, and it appends its label to the note.
 */
package com.talsazo.hrd.util

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.register.Validate

/**
 * Validation of username or password
 */
object PasswordValidator {

    /**
     * Returns (matched, note). The note lists the enabled conditions in the order lower, upper,
     * number, symbol, length. A null input still builds the note but returns (false, "").
     */
    fun validate(dataManager: DataManager, input: String?, isPassword: Boolean): Pair<Boolean, String> {
        // isPassword selects both the condition set and the opening phrase of the note.
        val conditions: Validate = if (isPassword) dataManager.configAccountConditionPassword
        else dataManager.configAccountConditionUsername
        var regex = "^"
        var note = ""

        val require = when {
            isPassword -> dataManager.getDict("your_password_must_contains")
            else -> dataManager.getDict("your_username_must_contains")
        }

        // A condition counts only when it exists and is_use is true; a null condition or a false
        // flag skips it entirely.
        if (conditions.condition_lower?.is_use == true) {
            regex = regex.plus("(?=.*?${conditions.condition_lower.compile})")
            // The first enabled condition starts the note with the require phrase, and later ones
            // append only their label.
            note = require.plus(" ").plus(dataManager.getDict("password_lower")).plus( ",  ")

        }
        if (conditions.condition_upper?.is_use == true) {
            regex = regex.plus("(?=.*?${conditions.condition_upper.compile})")
            note = if (note.isEmpty()) note.plus(require).plus(" ").plus(dataManager.getDict("password_upper")).plus( ", ")
            else note.plus(dataManager.getDict("password_upper")).plus( ",  ")
        }
        if (conditions.condition_number?.is_use == true) {
            regex = regex.plus("(?=.*?${conditions.condition_number.compile})")
            note = if (note.isEmpty()) note.plus(require).plus(" ").plus(dataManager.getDict("password_number")).plus( ", ")
            else note.plus(dataManager.getDict("password_number")).plus( ",  ")
        }
        if (conditions.condition_symbol?.is_use == true) {
            regex = regex.plus("(?=.*?${conditions.condition_symbol.compile})")
            note = if (note.isEmpty()) note.plus(require).plus(" ").plus(dataManager.getDict("password_symbol")).plus( ", ")
            else note.plus(dataManager.getDict("password_symbol")).plus( ",  ")
        }
        if (conditions.condition_length?.is_use == true) {
            regex = regex.plus("(?=.*?${conditions.condition_length.compile})")
            // Takes the text between .{ and the next }, so a compile of .{8} yields 8 for the
            // length_at_least format.
            val leastValue = conditions.condition_length.compile.substringAfter(".{").substringBefore('}')
            val leastValueNote = String.format(dataManager.getDict("length_at_least"), leastValue)
            note = if (note.isEmpty()) note.plus(require).plus(" ").plus(leastValueNote)
            else note.plus(leastValueNote)
        }
        if (input == null) {
            return Pair(false, "")
        }
        // All lookaheads test from position 0, so each condition must hold somewhere in the input.
        // For example, with [a-z] and [0-9] enabled, abc1 matches and abc does not. With no
        // condition enabled the pattern is just ^, and any input matches.
        val matched = Regex(regex).find(input) != null
        return Pair(matched, note)
    }
}
