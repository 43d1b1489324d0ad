package unnamed

import android.app.Activity

/** The waiting spinner of the picture-recognition screen (the same dialog as LoadingDialog). */
class ProgressDialog(activity: Activity) : LoadingDialog(activity)
