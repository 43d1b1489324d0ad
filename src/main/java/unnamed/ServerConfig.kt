/*
 * Gives the base URL of the app's HTTP services: a system property first, a local address
 * otherwise.
 */
package unnamed

/**
 * Where the app's online services are: the replacement server (stubs/unnamed/server/ReplacementServer) on this
 * machine. The system property app.server.url wins when set (tests start the server in-process and set it);
 * otherwise the server's default port on 127.0.0.1.
 */
object ServerConfig {
    const val URL_PROPERTY = "app.server.url"
    const val DEFAULT_PORT = 8090

    @JvmStatic
    val baseUrl: String
        get() = System.getProperty(URL_PROPERTY) ?: "http://127.0.0.1:$DEFAULT_PORT"
}
