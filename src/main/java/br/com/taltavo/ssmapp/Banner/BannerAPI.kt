package br.com.taltavo.ssmapp.Banner

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service of the banner back-end.
 */
interface BannerAPI {
    @POST("banner/banners")
    fun getBanners(@Body body: BannerBody): Call<Banners>
}
