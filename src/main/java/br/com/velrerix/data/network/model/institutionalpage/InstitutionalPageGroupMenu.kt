package br.com.velrerix.data.network.model.institutionalpage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A page of the church (its text), or a group of such pages under one title. */
data class InstitutionalPageGroupMenu(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String? = null,
    @SerializedName("submenu") val submenu: List<InstitutionalPageGroupMenu>? = null,
) : Serializable {
    /**
     * Returns false for both a null and an empty submenu, so either counts as a single page.
     */
    fun hasSubMenu() = !submenu.isNullOrEmpty()
}
