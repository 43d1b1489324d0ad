/*
 * Declares a Retrofit GET endpoint that returns the ad configuration for a given name, channel and
 * version as an RxJava Observable.
 */
package unnamed

import com.elmemex.base.bean.ad.AdsConfig

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface AdsApi  {
    @GET("/ytkapplicaton/anWlTecordtotext")
    fun getADConfig(  @Query("name") name: String = "com.example.app",
                       @Query("channel") channel: String,
                       @Query("version") version: String): Observable<AdsConfig>
}
