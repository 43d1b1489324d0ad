/*
 * Shows a dialog with a title, an info message and a confirm button that closes it. Callers chain
 * setTitle and setInfo and then show it, and onCreate copies both strings into the layout's text
 * views.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.galvania.tecordtotext.R

class AudioInfoDialog(mContext: Context) : Dialog(mContext, R.style.MyDialog) {

    private var title: String = ""
    private var info: String = ""

    fun setInfo(info: String): AudioInfoDialog {
        this.info = info
        return this
    }
    
    /**
     * Overloads Dialog.setTitle with a String parameter that only stores the text for the layout's
     * title view; it does not set the window title.
     */
    fun setTitle(title: String): AudioInfoDialog {
        this.title = title
        return this
    }

    /**
     * Runs on the first show, so a title or info set after that is not displayed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_audio_info)
        
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        
        findViewById<TextView>(R.id.title_text).text = title
        findViewById<TextView>(R.id.info).text = info
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            dismiss()
        }
    }
}
