/*
 * Binds one voice-message row to a ChildItem. setBean and invalidateAll only set bits in
 * mDirtyFlags and ask for a rebind. The framework then calls executeBindings, which takes and
 * clears those bits under the object's lock and copies the bean onto the views. Because of the
 * lock, setBean may run while a bind is in progress, and a change that lands mid-bind leaves fresh
 * bits for the next pass. playButton and playIcon are looked up but get nothing bound here.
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

import com.galvania.tecordtotext.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Binding of item_wechat_zf_child (<data class="unnamed.ItemBinding">), written as the data-binding
 * compiler generates it. Variable bean (a ChildItem); expressions: selectBox (binding_1) selected =
 * bean.isSelected, binding_2 text = bean.time (as the time of day: the group header holds the date).
 */
public class ItemBinding extends ViewDataBinding {
    @NonNull public final LinearLayout playButton;
    @NonNull public final ImageView playIcon;
    @NonNull public final ImageView selectBox;
    @NonNull private final TextView mboundView2;
    @Nullable protected ChildItem mBean;
    /**
     * Bit 0x1 marks a new bean and bit 0x2 a full invalidation. Every bit is set at first, so the
     * first pass binds; the constructor's invalidateAll then narrows this to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        playButton = root.findViewById(R.id.playButton);
        playIcon = root.findViewById(R.id.playIcon);
        selectBox = root.findViewById(R.id.selectBox);
        mboundView2 = root.findViewWithTag("binding_2");
        selectBox.setTag(null);
        mboundView2.setTag(null);
        // The lookup tags are cleared once the views are found, and setRootTag ties this binding
        // to the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped; executeBindings treats
            // 0x1 and 0x2 alike, so the bind still happens.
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
        if (BR.bean == variableId) {
            setBean((ChildItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable ChildItem bean) {
        mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public ChildItem getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are read and cleared together under the lock, so a setBean that arrives
            // after this point sets new bits and requests another pass.
            mDirtyFlags = 0;
        }
        ChildItem bean = mBean;
        boolean beanIsSelected = false;
        String beanTimeText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean still reaches the setters below, which leaves the box unselected and the
            // text empty.
            if (bean != null) {
                beanIsSelected = bean.isSelected();
                // getTime() is taken as epoch milliseconds and shown in the default time zone, so
                // a stamp at 14:07:59 local time shows "14:07".
                beanTimeText = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(bean.getTime()));
            }
            selectBox.setSelected(beanIsSelected);
            mboundView2.setText(beanTimeText);
        }
    }
}
