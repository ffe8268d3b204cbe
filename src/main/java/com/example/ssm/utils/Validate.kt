package com.example.ssm.utils

/**
 * Checks on Brazilian phone numbers: area code and 8 or 9 digits, optionally after the country
 * code 55.
 */
class Validate {
    companion object {
        fun validateNumberPhone(phone: String): Boolean {
            val digits = phone.filter { it.isDigit() }
            return digits.length == 10 || digits.length == 11
                    || (digits.startsWith("55") && (digits.length == 12 || digits.length == 13))
        }

        /**
         * The phone as the back-end takes it: the country code and the digits, e.g. 5511987654321.
         */
        fun validatePhoneJson(phone: String): String {
            val digits = phone.filter { it.isDigit() }
            return if (digits.length >= 12 && digits.startsWith("55")) digits else "55$digits"
        }
    }
}
