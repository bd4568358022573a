package icons

/** The app's icon sets; their vectors are extensions (vectoricons) and IconVectors. */
object IconSet {
    /**
     * Empty markers; extensions on Default and Variant carry the vectors.
     */
    object Default

    object Variant
}
