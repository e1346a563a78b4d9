/*
 * Declares an empty class whose only member is an unnamed, empty companion object.
 */
package com.talsazo.hrd.util

class LabelCompanionHost {
    companion object
}
