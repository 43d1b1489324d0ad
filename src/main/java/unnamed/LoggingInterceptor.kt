package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** ApiClient's interceptor: runs the given one (HeaderInterceptor) and logs each call; BODY also logs the answer. */
class LoggingInterceptor(private val inner: Interceptor) : Interceptor {
    enum class Level { NONE, BASIC, BODY }

    private var level = Level.NONE

    fun setLevel(level: Level) = apply { this.level = level }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = inner.intercept(chain)
        if (level != Level.NONE) AppLogger.log("${chain.request().method} ${chain.request().url} -> ${response.code}")
        if (level == Level.BODY) AppLogger.log(response.peekBody(64 * 1024).string())
        return response
    }
}

/** ApiClient's request headers: asks for JSON answers. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
