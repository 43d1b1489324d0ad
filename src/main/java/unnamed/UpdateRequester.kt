package unnamed

import android.app.Activity
import java.util.concurrent.Executor

/**
 * Both methods deliver results through UpdateCallback of UpdateInfo.
 */
internal interface UpdateRequester {
	fun request(activity: Activity, executor: Executor, callback: UpdateCallback<UpdateInfo>)
	fun addListener(callback: UpdateCallback<UpdateInfo>)
}
