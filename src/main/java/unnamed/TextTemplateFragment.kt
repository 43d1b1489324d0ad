package unnamed

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R

class TextTemplateFragment(
    private val list: List<String>
) : BaseFragment(), TextAdapter.OnItemClickListener {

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

    /**
     * Returns the chosen text under "text_key" with result code 102; the launching activity must
     * check that code and key.
     */
    override fun onTextSelected(text: String) {
        val intent = Intent()
        intent.putExtra("text_key", text)
        mActivity.setResult(102, intent)
        mActivity.finish()
    }
}
