/*
 * Three use cases that each forward their single argument to the matching CellRepository call and
 * return its result unchanged, so screens depend on them rather than on the repository.
 */
package br.com.velrerix.domain.usecase.cell

import br.com.velrerix.data.repository.CellRepository

class GetMaterialCellUseCase(private val repository: CellRepository) {
    suspend operator fun invoke(resourceUri: String) = repository.getMaterial(resourceUri)
}

class RegisterCellMemberUseCase(private val repository: CellRepository) {
    suspend operator fun invoke(fields: Map<String, Any?>) = repository.registerMember(fields)
}

class SearchCellMembersUseCase(private val repository: CellRepository) {
    suspend operator fun invoke(name: String) = repository.searchMembers(name)
}
