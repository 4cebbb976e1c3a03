/*
 * Chainable extensions that add a color, size or style span, either over a range or over the first
 * occurrence of a text. They silently do nothing when the range falls outside the builder.
 */
package vn.evnoro.xuong.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

fun SpannableStringBuilder.setColor(color: Int, start: Int, end: Int): SpannableStringBuilder {
    // Spans are exclusive at both ends, so characters inserted later at either edge do not take on
    // the color.
    if (start >= 0 && end <= length && start <= end) setSpan(
        ForegroundColorSpan(
            color
        ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}

fun SpannableStringBuilder.setColor(
    color: Int,
    text: String
): SpannableStringBuilder {
    // indexOf finds only the first match: for "Total: 100" and "100" the span covers 7 to 10. A
    // missing text gives -1, which the range check rejects.
    val start = indexOf(text)
    return setColor(color, start, start + text.length)
}

fun SpannableStringBuilder.setSize(size: Int, text: String): SpannableStringBuilder {
    val start = indexOf(text)
    val end = start + text.length
    // Passing true makes AbsoluteSizeSpan read size in dp rather than pixels.
    if (start >= 0 && end <= length && start <= end) setSpan(
        AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}

fun SpannableStringBuilder.setStyle(style: Int, start: Int, end: Int): SpannableStringBuilder {
    if (start >= 0 && end <= length && start <= end) setSpan(
        StyleSpan(style),
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}

fun SpannableStringBuilder.setStyle(
    style: Int,
    text: String
): SpannableStringBuilder {
    val start = indexOf(text)
    return setStyle(style, start, start + text.length)
}
