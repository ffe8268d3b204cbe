package br.com.taltavo.ssmapp.Banner

import com.google.gson.annotations.SerializedName

/**
 * Request for the customer's banners; keys follow SendBannerBody.
 */
data class BannerBody(
    @SerializedName("User") var user: String ?= null,
    @SerializedName("Token") var token: String ?= null,
    @SerializedName("IsMVC") var isMVC: Boolean ?= false,
    @SerializedName("Language") var language: String ?= null,
    @SerializedName("CustomerId") var customerId: Int ?= null
)
