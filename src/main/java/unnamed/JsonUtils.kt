/*
 * Wraps one shared Gson instance, so every call serializes or parses with Gson's default settings.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON through Gson. Lists are read either with the array class (`Array<T>::class.java`, fromJsonArray) or the element class (jsonToList). */
object JsonUtils {
    private val gson = Gson()

    fun toJson(obj: Any?): String = gson.toJson(obj)

    /** Gson's rules: a null or empty string gives null, malformed JSON throws JsonSyntaxException. */
    fun <T> fromJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)

    /**
     * Parses into a fixed array, then copies it into a new MutableList that the caller may grow or
     * shrink.
     */
    fun <T> fromJsonArray(json: String, arrayCls: Class<Array<T>>): MutableList<T> =
        gson.fromJson(json, arrayCls).toMutableList()

    /** The element-class form: `jsonToList(json, String::class.java)` reads a JSON array of strings. */
    fun <T> jsonToList(json: String, elementCls: Class<T>): MutableList<T> =
        gson.fromJson(json, TypeToken.getParameterized(MutableList::class.java, elementCls).type)
}
