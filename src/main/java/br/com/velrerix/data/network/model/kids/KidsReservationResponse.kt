/*
 * Gson maps a kids reservation, nesting the child and classroom responses under their own keys.
 */
package br.com.velrerix.data.network.model.kids

import com.google.gson.annotations.SerializedName

class KidsReservationResponse(
    @SerializedName("child")
    val child: ChildResponse,
    @SerializedName("classroom")
    val classroom: ClassroomResponse,
    @SerializedName("id")
    val id: Int,
    @SerializedName("resource_uri")
    val resourceUri: String?
) {
    companion object {
        /**
         * Selects id plus nested subfields in braces (the child's full_name, nickname and photo,
         * and the classroom's title, start and end); resource_uri is not listed.
         */
        const val kids_reservation_list = "id,child{full_name,nickname,photo},classroom{title,start,end}"
    }
}
