/*
 * Three Retrofit calls: a material fetched by URI, a member registration from a free-form field
 * map, and a member search by name.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.cell.CellMemberRegistration
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The backend's cell management calls. */
interface CellService {
    @GET
    suspend fun getMaterial(@Url resourceUri: String): MaterialCellUI

    @POST("api/v1/cell/member/")
    suspend fun registerMember(@Body fields: Map<String, @JvmSuppressWildcards Any?>): CellMemberRegistration

    @GET("api/v1/cell/member/")
    suspend fun searchMembers(@Query("search") name: String): List<CellMember>
}
