package br.com.velrerix.data.repository.kids

import android.content.Context
import android.net.Uri
import br.com.velrerix.data.network.model.kids.ChildResponse
import br.com.velrerix.data.network.model.kids.ClassroomCheckResponse
import br.com.velrerix.data.network.model.kids.ClassroomResponse
import br.com.velrerix.data.network.model.kids.GuardianResponse
import br.com.velrerix.data.network.model.kids.KidsNotificationResponse
import br.com.velrerix.data.network.model.kids.KidsPageResponse
import br.com.velrerix.data.network.model.kids.RestrictionsResponse
import br.com.velrerix.data.network.service.KidsService
import br.com.velrerix.domain.model.kids.Authorization
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.ClassroomCheck
import br.com.velrerix.domain.model.kids.ClassroomHistory
import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidDetail
import br.com.velrerix.domain.model.kids.KidsRestrictions
import br.com.velrerix.domain.model.kids.Kinship
import i9.KidsCacheRepository
import i9.KidsRepository
import kids.KidsNotification
import kids.KidsNotificationColor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import paging.PagedList
import paging.PagingState

class KidsRepositoryImpl(
    private val context: Context,
    private val service: KidsService,
    private val cache: KidsCacheRepository,
) : KidsRepository {

    override suspend fun getKids(page: Long): PagedList<Kid> =
        service.getKids((page - 1) * PAGE_SIZE, PAGE_SIZE).toPagedList(page) { it.toKid() }
            .also { cache.kids = it.items }

    override suspend fun getKidDetail(id: Int): KidDetail {
        val response = service.getKid(id)
        return KidDetail(
            kid = response.toKid(),
            monthlyHistory = response.monthlyHistory.orEmpty().map { ClassroomHistory(it.checkIn?.toCheck(), it.checkOut?.toCheck()) },
            kidsWithSameGuardian = response.sameGuardian.orEmpty().map { it.toKid() },
        )
    }

    override suspend fun saveKid(kid: Kid): Kid {
        val body = ChildResponse(
            id = kid.id.takeIf { it != 0 },
            fullname = kid.fullName,
            nickname = kid.nickname,
            photo = kid.photo,
            birthday = kid.birthday,
            gender = kid.gender.value,
            kinship = kid.kinship.value,
            restrictions = kid.restrictions?.let {
                RestrictionsResponse(it.showPhoto, it.food, it.allergy, it.special, it.other, it.canGoAlone)
            },
        )
        return (if (kid.id == 0) service.createKid(body) else service.updateKid(kid.id, body)).toKid()
    }

    override suspend fun uploadKidPhoto(kidId: Int, photo: Uri): Kid {
        val bytes = context.contentResolver.openInputStream(photo)!!.use { it.readBytes() }
        val type = context.contentResolver.getType(photo) ?: "image/jpeg"
        val part = MultipartBody.Part.createFormData("photo", "photo.jpg", bytes.toRequestBody(type.toMediaTypeOrNull()))
        return service.uploadKidPhoto(kidId, part).toKid()
    }

    override suspend fun getNotifications(page: Long): PagedList<KidsNotification> =
        service.getNotifications((page - 1) * PAGE_SIZE, PAGE_SIZE).toPagedList(page) { it.toNotification() }

    override suspend fun answerNotification(id: Int, authorized: Boolean): KidsNotification =
        service.answerNotification(id, mapOf("authorized" to authorized)).toNotification()

    override suspend fun getGuardians(): List<Guardian> = service.getGuardians().objects.map { it.toGuardian() }

    override suspend fun getGuardian(id: Int): Guardian = service.getGuardian(id).toGuardian()

    override suspend fun saveGuardian(guardian: Guardian): Guardian {
        val body = GuardianResponse(guardian.id, guardian.fullName, guardian.email, guardian.phone, guardian.kinship.value, guardian.children)
        return (guardian.id?.let { service.updateGuardian(it, body) } ?: service.createGuardian(body)).toGuardian()
    }

    private fun <R, T> KidsPageResponse<R>.toPagedList(page: Long, map: (R) -> T) =
        PagedList(PagingState(page, null, meta.totalCount, meta.limit), objects.map(map))

    private fun ChildResponse.toKid() = Kid(
        id = id ?: 0,
        fullName = fullname,
        photo = photo,
        nickname = nickname,
        birthday = birthday,
        gender = Gender.of(gender),
        kinship = Kinship.of(kinship),
        restrictions = restrictions?.let { KidsRestrictions(it.showPhoto, it.food, it.allergy, it.special, it.other, it.canGoAlone) },
    )

    private fun ClassroomCheckResponse.toCheck() = ClassroomCheck(status, validatedDatetime, classroom?.toClassroom())

    private fun ClassroomResponse.toClassroom() =
        Classroom(id ?: 0, title.orEmpty(), start.orEmpty(), minAge ?: 0, maxAge ?: 0)

    private fun KidsNotificationResponse.toNotification() = KidsNotification(
        id = id,
        date = date.orEmpty(),
        title = title.orEmpty(),
        description = description.orEmpty(),
        color = KidsNotificationColor.of(color),
        authorization = Authorization.of(authorization),
    )

    private fun GuardianResponse.toGuardian() =
        Guardian(id, fullName.orEmpty(), email.orEmpty(), phone.orEmpty(), Kinship.of(kinship), children.orEmpty())

    private companion object {
        const val PAGE_SIZE = 20L
    }
}
