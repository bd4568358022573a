package step

/** What a profile step saves: person field name -> value. */
data class ProfileResult(val values: Map<String, String?>)
