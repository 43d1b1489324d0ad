package unnamed

import java.io.Serializable

/**
 * 存放一对值。
 */
data class Pair<out A, out B>(
    /** 返回第一个值。 */
    val first: A,
    /** 返回第二个值。 */
    val second: B
) : Serializable {

    /**
     * 返回形如 (first, second) 的字符串。
     */
    override fun toString(): String = "($first, $second)"
}
