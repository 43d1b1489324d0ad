package unnamed

/**
 * 保存结果及其取消回调。
 */
data class CompletedWithCancellation(val result: Any?, val onCancellation: (Throwable) -> Unit)
