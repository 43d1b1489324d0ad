package unnamed

import android.app.Activity

/** The NoteDialog for callers that pass a UnaryCallback. */
class NoteInputDialog(activity: Activity, callback: UnaryCallback<String, UnitValue>) :
    NoteDialog(activity, { name -> callback.invoke(name) })
