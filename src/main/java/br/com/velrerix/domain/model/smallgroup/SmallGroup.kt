package br.com.velrerix.domain.model.smallgroup

/** A small group content is meant for; shown as a tag by its name. */
data class SmallGroup(val name: String) {
    override fun toString() = name
}
