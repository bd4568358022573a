package scope

/** Something that hands out the scope its dependents live in. */
interface ScopeProvider {
    /**
     * Returns a ScopeProvider, so an implementation may return itself.
     */
    fun getScope(): ScopeProvider
}
