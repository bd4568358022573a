package session

/** The church the app serves; sign-in keeps its name in the session under CHURCH_NAME. */
data class Church(val name: String)

/**
 * A missing name gives a Church whose name is empty, never null.
 */
fun AppSession.getChurch() = Church(getString("CHURCH_NAME").orEmpty())
