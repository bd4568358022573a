/*
 * Builds a UserData snapshot from the basic user person held in the app session, or returns null
 * when the session holds none; the nested tertiary group is converted through the optional mapper.
 */
package br.com.velrerix.domain.usecase.user

import br.com.velrerix.models.TertiaryGroup
import mapper.MapperInterface
import session.AppSession
import tertiarygroup.TertiaryGroupData
import userdata.UserData

class GetLoggedUserUseCase(private val tertiaryGroupMapper: MapperInterface<TertiaryGroup, TertiaryGroupData>?) {

    fun execute() = getLoggedUser()

    fun getLoggedUser(): UserData? {
        val session = AppSession.getInstance().getBasicUserPerson()

        // id and resourceUri are force-unwrapped, so a session user missing either throws; both
        // Facebook flags default to false, and tertiaryGroup stays null when either the group or
        // the mapper is null.
        return session?.let { user ->
            UserData(
                id = user.id!!,
                email = user.user?.email,
                fullName = user.fullName,
                cpf = user.cpf,
                photoUrl = user.photo,
                phone = user.phone,
                mobilePhone = user.mobilePhone,
                birthday = user.birthday,
                userType = user.userType,
                resourceUri = user.resourceUri!!,
                isValidFacebookEmail = user.isValidFacebookEmail ?: false,
                hasFacebookProfile = user.hasFacebookProfile ?: false,
                tertiaryGroup = user.tertiaryGroup?.let { tertiaryGroupMapper?.map(it) }
            )
        }
    }
}
