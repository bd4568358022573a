package br.com.velrerix.domain.model.member_profile

/** The member's own data as the backend's member profile holds it (wire names as written). */
data class MemberProfile(
    val photo: String? = null,
    val full_name: String? = null,
    val birthday: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
    val cpf: String? = null,
)
