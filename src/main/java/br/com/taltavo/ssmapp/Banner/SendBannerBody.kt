/*
 * Gson request body for sending a banner, with capitalized JSON keys; every field is nullable and
 * defaults to null, except IsMVC, which defaults to false.
 */
package br.com.taltavo.ssmapp.Banner

import com.google.gson.annotations.SerializedName

data class SendBannerBody(
    @SerializedName("Token") var token: String ?=  null,
    @SerializedName("IsMVC") var isMVC: Boolean ?=  false,
    @SerializedName("User") var user: String ?=  null,
    @SerializedName("CustomerId") var customerId: Int ?=  null,
    @SerializedName("BannerDate") var bannerDate: String ?=  null,
    @SerializedName("BannerDescription") var bannerDescription: String ?=  null,
    @SerializedName("Origin") var origin: Int ?=  null
)
