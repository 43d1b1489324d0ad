package unnamed

/**
 * 无参数的函数接口
 */
fun interface ActionCallback<R> : Function<R> {
    /**
     * This is the single abstract method, so a lambda can stand in for an ActionCallback.
     */
    fun invoke(): R

}
