package br.com.velrerix.data.network.model.kids

import com.google.gson.annotations.SerializedName

/**
 * One page of a backend list: {meta: {limit, offset, total_count}, objects: [...]}.
 */
class KidsPageResponse<T>(
    @SerializedName("meta")
    val meta: MetaResponse,
    @SerializedName("objects")
    val objects: List<T>,
)

/**
 * Paging data. Example: limit 20, offset 40 and totalCount 45 mean this page holds the last 5
 * objects.
 */
class MetaResponse(
    @SerializedName("limit")
    val limit: Long,
    @SerializedName("offset")
    val offset: Long,
    @SerializedName("total_count")
    val totalCount: Long,
)
