package unnamed

/**
 * Declines every throwable, so this handler never handles an exception.
 */
class SilentExceptionHandler(context: ExceptionHandlerContext) : AbstractExceptionHandler(context) {
    override fun canHandle(e: Throwable): Boolean {
        return false
    }

}
