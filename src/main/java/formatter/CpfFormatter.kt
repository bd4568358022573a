package formatter

/** Writes an 11-digit CPF as 000.000.000-00; any other text is returned as it is. */
class CpfFormatter {
    fun format(cpf: String): String {
        // Non-digits are dropped first, so an already formatted CPF comes out the same.
        val digits = cpf.filter { it.isDigit() }
        if (digits.length != 11) return cpf
        return "${digits.substring(0, 3)}.${digits.substring(3, 6)}.${digits.substring(6, 9)}-${digits.substring(9)}"
    }
}
