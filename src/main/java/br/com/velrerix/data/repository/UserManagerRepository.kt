/*
 * Passes terms-of-use and person calls to VelreRixApi; failures reach the caller as exceptions.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.models.BasicUserPerson

/** The backend calls behind UserManager. */
class UserManagerRepository(private val api: VelreRixApi) {
    suspend fun getPendingTermsOfUse(): List<TermsOfUse> = api.getPendingTermsOfUse()

    /**
     * Only the id of the given terms is sent.
     */
    suspend fun acceptTermsOfUse(termsOfUse: TermsOfUse) = api.acceptTermsOfUse(termsOfUse.id)

    suspend fun getPerson(id: Long): BasicUserPerson = api.getPerson(id)
}
