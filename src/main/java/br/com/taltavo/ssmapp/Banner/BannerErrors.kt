package br.com.taltavo.ssmapp.Banner

import com.google.gson.annotations.SerializedName

/**
 * An error reported by the banner service.
 */
data class BannerErrors(
    @SerializedName("Message") var message: String ?= null
)
