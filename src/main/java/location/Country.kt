package location

/** A country the backend accepts in addresses, by ISO code (e.g. "BR"). */
data class Country(val code: String, val name: String? = null)
