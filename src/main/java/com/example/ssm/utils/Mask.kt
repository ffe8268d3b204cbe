package com.example.ssm.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Phone masks, where each '#' stands for one digit, e.g. "(##) # ####-####".
 */
class Mask {
    companion object {
        /**
         * Puts the phone's digits into the mask. A number with more digits than the mask holds,
         * such as one with the country code, keeps its last digits.
         */
        fun formatPhoneNumber(mask: String, phone: String): String {
            var digits = phone.filter { it.isDigit() }
            val slots = mask.count { it == '#' }
            if (digits.length > slots) digits = digits.substring(digits.length - slots)
            return apply(mask, digits)
        }

        /**
         * Re-formats the field with the mask while the user types.
         */
        fun maskPhone(mask: String, editText: EditText): TextWatcher = object : TextWatcher {
            private var updating = false

            override fun afterTextChanged(s: Editable) {
                if (updating) return
                updating = true
                val masked = apply(mask, s.toString().filter { it.isDigit() }.take(mask.count { it == '#' }))
                editText.setText(masked)
                editText.setSelection(masked.length)
                updating = false
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }

        // Fills the mask up to the last digit given
        private fun apply(mask: String, digits: String): String {
            val out = StringBuilder()
            var i = 0
            for (c in mask) {
                if (i == digits.length) break
                if (c == '#') out.append(digits[i++]) else out.append(c)
            }
            return out.toString()
        }
    }
}
