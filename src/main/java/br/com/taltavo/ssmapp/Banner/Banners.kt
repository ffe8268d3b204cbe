/*
 * Gson model of a banner list response, holding the banners and any errors.
 */
package br.com.taltavo.ssmapp.Banner

import com.google.gson.annotations.SerializedName

data class Banners
(
    @SerializedName("banners") var banners: List<Banner> = listOf(),
    @SerializedName("errors") var errors: List<BannerErrors> = listOf()
)
