/*
 * A ViewDataBinding for one screen. The constructor looks up each view by id from the root once,
 * and the binding lifecycle runs through mDirtyFlags. invalidateAll marks the bindings dirty and
 * requests a rebind, hasPendingBindings reports whether any mark is left, and executeBindings only
 * clears the flags, since no view takes a value from the view model. setVariable accepts only
 * BR.viewModel and passes it to setViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvania.tecordtotext.R;

/**
 * Binding of activity_we_chat_zf_activity (<data class="unnamed.WeChatZFBinding">), written as the
 * data-binding compiler generates it: the views with ids, and the variable viewModel, which no
 * expression of the layout reads.
 */
public class WeChatZFBinding extends ViewDataBinding {
    @NonNull public final ImageView back;
    @NonNull public final TextView btn;
    @NonNull public final TextView filter;
    @NonNull public final View filterAnchor;
    @NonNull public final LinearLayout filterRoot;
    @NonNull public final RecyclerView recycler;
    @NonNull public final ImageView refresh;
    @NonNull public final TextView tip;
    @Nullable protected ScanViewModel mViewModel;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x2, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WeChatZFBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        back = root.findViewById(R.id.back);
        btn = root.findViewById(R.id.btn);
        filter = root.findViewById(R.id.filter);
        filterAnchor = root.findViewById(R.id.filterAnchor);
        filterRoot = root.findViewById(R.id.filter_root);
        recycler = root.findViewById(R.id.recycler);
        refresh = root.findViewById(R.id.refresh);
        tip = root.findViewById(R.id.tip);
        // Clearing the root's own tag and then setting the binding's root tag lets DataBindingUtil
        // find this binding from the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller that this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((ScanViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ScanViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public ScanViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so no observable is ever registered and no
        // change has to be handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
