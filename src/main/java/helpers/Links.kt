package helpers

/** A link that stays on the page being shown (an anchor, or the page's own inline content). */
fun isInternalLink(url: String) = url.startsWith("#") || url.startsWith("data:") || url.startsWith("about:")
