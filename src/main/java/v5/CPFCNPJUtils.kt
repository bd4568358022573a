/*
 * Counts the digits: 11 go to the CPF check, 14 go to the CNPJ check, and any other count fails.
 */
package v5

import util.ValidationUtils

/** CPF (11 digits) or CNPJ (14 digits), masked or not, with matching check digits. */
object CPFCNPJUtils {
    @JvmStatic
    fun isValid(document: String): Boolean {
        val digits = document.filter { it.isDigit() }
        return when (digits.length) {
            11 -> ValidationUtils.isValidCpf(digits)
            14 -> isValidCnpj(digits.map { it - '0' })
            else -> false
        }
    }

    private fun isValidCnpj(digits: List<Int>): Boolean {
        if (digits.distinct().size == 1) return false
        fun check(count: Int): Int {
            // For 12 digits the weights are 5..2 then 9..2; for 13 digits they are 6..2 then 9..2.
            val weights = (count - 7 downTo 2) + (9 downTo 2)
            val rest = digits.take(count).zip(weights) { d, w -> d * w }.sum() % 11
            // A remainder below 2 gives 0, otherwise 11 minus it, so a remainder of 3 gives 8.
            return if (rest < 2) 0 else 11 - rest
        }
        return check(12) == digits[12] && check(13) == digits[13]
    }
}
