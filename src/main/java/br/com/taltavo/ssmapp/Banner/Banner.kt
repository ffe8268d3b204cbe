package br.com.taltavo.ssmapp.Banner

import com.google.gson.annotations.SerializedName

/**
 * One banner: its date and text, and an optional image as Base64.
 */
data class Banner(
    @SerializedName("BannerDate") var bannerDate: String ?= null,
    @SerializedName("BannerDescription") var bannerDescription: String ?= null,
    @SerializedName("Image") var image: String ?= null
)
