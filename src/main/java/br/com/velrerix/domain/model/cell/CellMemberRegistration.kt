package br.com.velrerix.domain.model.cell

/** The backend's answer to a member registered in a cell meeting: the member and its status there. */
data class CellMemberRegistration(val member: CellMember, val status: String?)
