package h8

/** What the person wrote with a feeling; checked is the testimony page's check box. */
data class FeelingTestimonyInfo(val id: Long?, val text: String, val checked: Boolean)
