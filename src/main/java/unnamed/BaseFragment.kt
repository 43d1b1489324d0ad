/*
 * Gives each page the same lifecycle path. onAttach stores the activity and creates a
 * LoadingDialogHelper, onCreateView inflates getLayoutId() without attaching it, onViewCreated
 * runs the four init hooks, and onDestroyView dismisses the spinner. Members that touch mActivity
 * or loadingDialog only work after onAttach, since both are lateinit. Toasts from the members and
 * from the top-level showToast are posted to the main looper, so they can be called from
 * background threads.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.elmemex.base.BaseApplication

/**
 * Base of the app's pages: inflates getLayoutId(), then runs the init hooks once the view exists.
 * Subclasses override whichever hook name they use (initViews, initView, setupViews,
 * bindClickListeners); each is called once, in that order.
 */
abstract class BaseFragment : Fragment() {

    /** The host activity, set when the fragment is attached. */
    lateinit var mActivity: Activity

    /** The loading spinner of this page (created on attach). */
    lateinit var loadingDialog: LoadingDialogHelper

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initViews() {}

    open fun initView() {}

    open fun setupViews() {}

    open fun bindClickListeners() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not an Activity fails this cast with ClassCastException.
        mActivity = context as Activity
        // A new helper is created on every attach, so a re-attached fragment does not reuse the
        // old one.
        loadingDialog = LoadingDialogHelper(context)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All four hooks run in every onViewCreated, so a recreated view is set up again.
        initViews()
        initView()
        setupViews()
        bindClickListeners()
    }

    override fun onDestroyView() {
        // Dismissed before the view is destroyed so the dialog does not outlive the page's views.
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    /** Callable from any thread. */
    fun showToast(msg: String) = postToast(mActivity.applicationContext, msg, Toast.LENGTH_LONG)

    /** Callable from any thread. */
    fun showShortToast(msg: String) = postToast(mActivity.applicationContext, msg, Toast.LENGTH_SHORT)

    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    /** Shows a pop-up panel and its backdrop (or any views). */
    fun showDialogViews(vararg views: View) {
        views.forEach { it.visibility = View.VISIBLE }
    }

    /** Hides them again (GONE, so a later visibility check sees GONE). */
    fun hideDialogViews(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }
}

/**
 * The same toast for code outside a fragment's members (such as FileListFragment's nested
 * callbacks): shown through the application context, from any thread.
 */
fun showToast(msg: String) = postToast(BaseApplication.appContext, msg, Toast.LENGTH_LONG)

private fun postToast(context: Context, msg: String, duration: Int) {
    // A new main-looper Handler is made per call; the toast shows on a later pass of the main
    // thread, not before this returns.
    Handler(Looper.getMainLooper()).post { Toast.makeText(context, msg, duration).show() }
}
