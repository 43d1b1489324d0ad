/*
 * Lists the text templates stored in the fragment arguments. When one is tapped, it returns that
 * text to the host activity under "text_key" with result code 102 and closes the activity.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R

class TextTemplateFragment() : BaseFragment(), TextAdapter.OnItemClickListener {

    // Carried in the arguments, so the fragment the system re-creates shows the same texts.
    constructor(list: List<String>) : this() {
        arguments = Bundle().apply { putStringArrayList("list", ArrayList(list)) }
    }

    /**
     * Read from the arguments on each access; empty when no list was stored.
     */
    private val list: List<String>
        get() = arguments?.getStringArrayList("list") ?: emptyList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_text_template
    }

    override fun setupViews() {
        val mAdapter = TextAdapter()
        mAdapter.setItems(list)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(mActivity)
        }
        mAdapter.setOnItemClickListener(this)
    }

    override fun onTextSelected(text: String) {
        val intent = Intent()
        intent.putExtra("text_key", text)
        // The caller must check for result code 102 and read the text under text_key.
        mActivity.setResult(102, intent)
        mActivity.finish()
    }
}
