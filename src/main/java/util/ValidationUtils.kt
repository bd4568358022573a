package util

import android.util.Patterns

object ValidationUtils {
    /** A CPF (masked or not) whose two check digits match. */
    @JvmStatic
    fun isValidCpf(cpf: String): Boolean {
        // Masks are ignored; only the digits count.
        val digits = cpf.filter { it.isDigit() }.map { it - '0' }
        // Runs of one repeated digit pass the check-digit math, so they are rejected here.
        if (digits.size != 11 || digits.distinct().size == 1) return false
        // The weights run from count+1 down to 2, and a 10 becomes 0. For "12345678909": 210*10 %
        // 11 = 10, so 0; then 255*10 % 11 = 9.
        fun check(count: Int) = (digits.take(count).mapIndexed { i, d -> d * (count + 1 - i) }.sum() * 10 % 11) % 10
        return check(9) == digits[9] && check(10) == digits[10]
    }

    /** A first name and a surname. */
    @JvmStatic
    fun isValidName(name: String): Boolean = name.trim().split(Regex("\\s+")).count { it.length > 1 } >= 2

    @JvmStatic
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
