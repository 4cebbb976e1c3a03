/*
 * Reformats an EditText's text as a comma-grouped whole number after every edit, holding the view
 * only weakly so the watcher does not keep it alive.
 */
package vn.evnoro.xuong.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.DecimalFormat

class NumberTextWatcher(editText: EditText) : TextWatcher {

    private val decimalFormat: DecimalFormat
    private val editTextWeakReference: WeakReference<EditText> = WeakReference(editText)

    init {
        decimalFormat = DecimalFormat("#,###")

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        val editText = editTextWeakReference.get() ?: return
        val s = editable.toString()
        // The watcher is detached while the text is rewritten, because setText would otherwise
        // call afterTextChanged again and recurse; it is reattached at the end.
        editText.removeTextChangedListener(this)
        // Dollar signs, commas and dots are stripped before parsing, so "12,3456" becomes 123456
        // and prints as "123,456". The "#,###" pattern shows no fraction, so a typed dot is lost
        // too.
        val cleanString = s.replace("[$,.]".toRegex(), "")
        val formatted: String
        if (cleanString.isNotEmpty()) {
            val parsed = BigDecimal(cleanString)
                .setScale(2, BigDecimal.ROUND_FLOOR)
            formatted = decimalFormat.format(parsed)
        } else formatted = ""
        editText.setText(formatted)
        editText.setSelection(formatted.length)
        editText.addTextChangedListener(this)
    }
}
