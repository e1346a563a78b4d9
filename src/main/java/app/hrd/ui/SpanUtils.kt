/*
 * Top-level helpers that wrap text in a `SpannableString` carrying one whole-length span
 * (underline, bold or plain) and join such strings with their spans kept.
 */
package app.hrd.ui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

fun underline(s: CharSequence): SpannableString {
    return applySpan(s, UnderlineSpan())
}

fun bold(s: CharSequence): SpannableString {
    return applySpan(s, StyleSpan(Typeface.BOLD))
}

fun plain(s: CharSequence): SpannableString {
    return applySpan(s, SpannableString(s))
}

fun SpannableString.concat(s: SpannableString): SpannableString {
    // `TextUtils.concat` keeps the spans of both parts in the joined text.
    return SpannableString(TextUtils.concat(this, s))
}

fun build(func: () -> SpannableString): SpannableString {
    return func()
}

/**
 * A String is wrapped in a new SpannableString, but a SpannableString is changed in place and
 * returned as the same object.
 */
private fun applySpan(s: CharSequence, span: Any): SpannableString {
    val spannable = when (s) {
        is String -> SpannableString(s)
        is SpannableString -> s
        else -> SpannableString("")
    }
    spannable.setSpan(span, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

/**
 * Both `concat` functions compile to a static method taking two SpannableStrings in the same
 * class, so this one needs its own JVM name to avoid a signature clash.
 */
@JvmName("concatOf")
fun concat(first: SpannableString, second: SpannableString): SpannableString = first.concat(second)
