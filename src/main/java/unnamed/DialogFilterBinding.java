/*
 * Lets a screen reach the filter dialog's views through one object. The constructor looks each
 * view up by id once, registers itself as the root view's binding and requests a first rebind.
 * Because the layout has no variables and no observed fields, executeBindings only clears the
 * dirty flag and sets no view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvania.tecordtotext.R;

/**
 * Binding of dialog_filter (<data class="unnamed.DialogFilterBinding">), written as the data-binding
 * compiler generates it: the views with ids (flag_1..flag_4 become flag1..flag4); no variables.
 */
public class DialogFilterBinding extends ViewDataBinding {
    @NonNull public final ImageView closeDialog;
    @NonNull public final TextView filterEndDate;
    @NonNull public final TextView filterStartDate;
    @NonNull public final TextView flag1;
    @NonNull public final TextView flag2;
    @NonNull public final TextView flag3;
    @NonNull public final TextView flag4;
    @NonNull public final TextView searchCancel;
    @NonNull public final TextView searchConfirm;
    /**
     * Non-zero means a rebind is pending; every read and write of it holds the object's lock,
     * because invalidation and binding can run on different threads.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        closeDialog = root.findViewById(R.id.closeDialog);
        filterEndDate = root.findViewById(R.id.filterEndDate);
        filterStartDate = root.findViewById(R.id.filterStartDate);
        flag1 = root.findViewById(R.id.flag_1);
        flag2 = root.findViewById(R.id.flag_2);
        flag3 = root.findViewById(R.id.flag_3);
        flag4 = root.findViewById(R.id.flag_4);
        searchCancel = root.findViewById(R.id.searchCancel);
        searchConfirm = root.findViewById(R.id.searchConfirm);
        root.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can find it again from that
        // view.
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
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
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
