package unnamed

import android.app.Activity

/** The language chooser of the voice-translation screen: a CommonDialog. */
class LanguageChooserDialog(activity: Activity) : CommonDialog(activity)
