package unnamed

import java.util.Collections

/**
 * 返回仅包含指定对象的、可序列化且不可修改的Set。
 *
 * @param T the class of the objects in the set
 * @param o 集合中唯一的对象
 * @return 只包含指定对象的集合
 * @see Collections#singleton
 */
fun <T> singleton2(o: T): Set<T> {
    // Add or remove on the result throws UnsupportedOperationException. A null o is allowed.
    return Collections.singleton(o)
}
