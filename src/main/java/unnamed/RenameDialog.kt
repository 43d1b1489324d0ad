package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.elmemex.base.BaseApplication
import com.elmemex.base.db.gen.FileBeanDao
import com.galvania.tecordtotext.R

/**
 * Dialog that asks for a file name and passes the trimmed name to the callback only when no stored
 * record already has that name plus ".wav".
 */
class RenameDialog(private val mContext: Context, private val callback: RenameCallback): BaseDialogFragment(),TextWatcher {
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null
    private var nameInput: EditText? = null
    private var clearView: ImageView? = null

    /**
     * The clear button shows only while the field holds text.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s == null || s.isEmpty()) {
            clearView?.visibility = View.INVISIBLE
        } else {
            clearView?.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The style is set in onAttach, before the dialog is built, so that it takes effect.
        setStyle(STYLE_NO_TITLE, R.style.FullDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mView = LayoutInflater.from(context ?: mContext).inflate(
            R.layout.dialog_rename, container, false
        )
        val titleText = mView.findViewById<TextView>(R.id.title_text)
        titleText.text = "设置文件名称"
        cancelView = mView.findViewById(R.id.no)
        confirmView = mView.findViewById(R.id.yes)
        nameInput = mView.findViewById(R.id.etFolderName)
        clearView = mView.findViewById(R.id.close)
        nameInput?.hint = "请输入文件名称"
        nameInput?.setText(TimeUtils.getCurrentTimeString())
        cancelView?.setOnClickListener { v -> onCancelClicked(v) }
        confirmView?.setOnClickListener { v -> onConfirmClicked(v) }
        clearView?.setOnClickListener { v -> onClearClicked(v) }
        // The listener is attached after the default name is set, so afterTextChanged does not run
        // for that prefill.
        nameInput?.addTextChangedListener(this)
        return mView
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    interface RenameCallback {
        fun onRename(name: String) {}
    }

    /** The bean form: called with the bean already carrying its new name. */
    interface Callback {
        fun onRename(bean: FileBean)
    }

    /** The name typed is checked against the stored names with this suffix added. */
    private var suffix = ".wav"
    private var renamedBean: FileBean? = null

    /** Renames a stored row: the typed name keeps the file's extension and is refused when taken. */
    constructor(bean: FileBean, callback: Callback) :
            this(BaseApplication.appContext, bindBean(bean) { callback.onRename(it) }) {
        suffix = suffixOf(bean)
        renamedBean = bean
    }

    /** The form the system recreates the dialog with; the callback its caller passed is not kept. */
    constructor() : this(BaseApplication.appContext, object : RenameCallback {})

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A stored row starts from its current name (without the extension) instead of a new one.
        renamedBean?.let { nameInput?.setText(it.fileName.removeSuffix(suffix)) }
    }

    companion object {
        /** The extension of a file row (".mp3"), or "" for a folder or a name without one. */
        private fun suffixOf(bean: FileBean): String {
            val name = bean.fileName
            val dot = name.lastIndexOf('.')
            return if (bean.isFolder || dot < 0) "" else name.substring(dot)
        }

        private fun bindBean(bean: FileBean, done: (FileBean) -> Unit) = object : RenameCallback {
            override fun onRename(name: String) {
                bean.fileName = name + suffixOf(bean)
                done(bean)
            }
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // Trimming makes a whitespace-only entry count as empty. The !! throws if the view has not
        // been created.
        val name = nameInput?.text?.toString()!!.trim()
        if (name.isNotEmpty()) {
            val daoSession = DbManager.getDaoSession()
            val daoBeans =
                daoSession.fileBeanDao.queryList(FileBeanDao.Properties.File_name.eq(name + suffix))
            if (daoBeans.size > 0) {
                ToastUtils.show("该文件已存在")
            } else {
                callback.onRename(name)
                // The dialog closes only here. An empty or duplicate name leaves it open.
                dismiss()
            }
        } else {
            ToastUtils.show("名称不可为空")
        }
    }

    private fun onClearClicked(view: View) {
        nameInput?.setText("")
        nameInput?.findFocus()
    }
}
