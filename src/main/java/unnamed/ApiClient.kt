/*
 * Builds Retrofit service proxies through one shared ApiClient, with Gson for bodies and RxJava2
 * call adapters. The companion's createService goes through the singleton to a Retrofit that is
 * built lazily from baseUrl. Because of that, baseUrl must be assigned before the first
 * createService call.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    companion object{

        /**
         * This is read once, when retrofitLazy first runs, so assigning it later has no effect;
         * reading it before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var  baseUrl:String;
        val instance:ApiClient get() = SingletonHolder.instance

        fun<T> createService(clazz: Class<T>) : T{
             return  instance.retrofitLazy.create(clazz)


        }


    }


    /**
     * The JVM initializes this object on first access, so the single ApiClient is created on the
     * first read of instance.
     */
    private object  SingletonHolder{
        var instance : ApiClient = ApiClient()
    }


    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build one Retrofit;
     * it reuses okHttpClient and its 9-second connect timeout.
     */
    private val retrofitLazy  by lazy {
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .build()
    }



    val okHttpClient:OkHttpClient
    private val logInterceptor:HttpLoggingInterceptor
    private val retrofit :Retrofit


    init {
        logInterceptor=HttpLoggingInterceptor()
        okHttpClient = OkHttpClient().newBuilder()
            .addInterceptor(logInterceptor)
            .connectTimeout(9, TimeUnit.SECONDS)
            .build()
        // Setting the level after build still takes effect, because both clients hold this same
        // interceptor object.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        val client= OkHttpClient().newBuilder()
            .addInterceptor(logInterceptor)
            .connectTimeout(9, TimeUnit.SECONDS)
            .build()

        retrofit =Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("http://203.0.113.10:8080")
            .build()


    }



}
