package br.com.taltavo.ssmapp.Banner

import br.com.taltavo.ssmapp.Utils.RFAdapter

/**
 * Builds the banner service, on the back-end that RFAdapter points at.
 */
class BannerHttp {
    fun createBannerAPI(): BannerAPI = RFAdapter.create(BASE_URL).create(BannerAPI::class.java)

    companion object {
        const val BASE_URL = "https://portal.vendor.example/BannerApi/"
    }
}
