/*
 * Gives typed access to the four views of the screen's layout that have ids, and binds no data. It
 * still follows the ViewDataBinding protocol: the constructor marks the binding dirty and requests
 * a rebind, and executeBindings only clears that mark. hasPendingBindings therefore turns false
 * after the first pass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvania.tecordtotext.R;

/**
 * Binding of activity_we_chat_zf_only (<data class="unnamed.ActivityWeChatZfOnlyBinding">), written
 * as the data-binding compiler generates it: the views with ids; no variables.
 */
public class ActivityWeChatZfOnlyBinding extends ViewDataBinding {
    @NonNull public final TextView actionButton;
    @NonNull public final ImageView backButton;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView titleView;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with the single bit
     * 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWeChatZfOnlyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        actionButton = root.findViewById(R.id.actionButton);
        backButton = root.findViewById(R.id.backButton);
        recyclerView = root.findViewById(R.id.recyclerView);
        titleView = root.findViewById(R.id.titleView);
        // The root's tag is cleared before setRootTag attaches this binding to the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask under the lock is all a pass does, since no view depends on a
        // variable.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
