/*
 * Gson model that reads the resultMessage field of a banner send response into result.
 */
package br.com.taltavo.ssmapp.Banner

import com.google.gson.annotations.SerializedName

data class SendBannerResponse(
    @SerializedName("resultMessage") var result: String ?= null
)
