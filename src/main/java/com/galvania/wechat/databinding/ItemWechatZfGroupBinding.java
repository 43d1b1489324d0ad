/*
 * Shows a BeanGroup's date text, and its checked state as ivSelect's selected state. setBean sets
 * bit 0x1 and invalidateAll bit 0x2 in a mask guarded by this object's lock, and each requests a
 * rebind. executeBindings takes and clears the mask together and, if either bit was set, writes
 * both views from the current bean.
 */
package com.galvania.wechat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvania.tecordtotext.R;

import unnamed.BR;
import unnamed.BeanGroup;

/**
 * Binding of item_wechat_zf_group, written as the data-binding compiler generates it. Variable bean
 * (a BeanGroup); expressions: binding_1 text = bean.year-bean.month-bean.day, ivSelect (binding_2)
 * selected = bean.isChecked.
 */
public class ItemWechatZfGroupBinding extends ViewDataBinding {
    @NonNull public final ImageView ivSelect;
    /**
     * Found through its binding_1 tag, which is reset to null once found, as are ivSelect's and
     * the root's tags.
     */
    @NonNull private final TextView mboundView1;
    @Nullable protected BeanGroup mBean;
    /**
     * All bits are set until the constructor's invalidateAll replaces the mask with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemWechatZfGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivSelect = root.findViewById(R.id.iv_select);
        mboundView1 = root.findViewWithTag("binding_1");
        ivSelect.setTag(null);
        mboundView1.setTag(null);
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
        // Only BR.bean is accepted, so other ids return false; a value that is not a BeanGroup
        // fails the cast.
        if (BR.bean == variableId) {
            setBean((BeanGroup) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable BeanGroup bean) {
        mBean = bean;
        synchronized (this) {
            // Marked dirty before requestRebind so the next pass picks up the new bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Nullable
    public BeanGroup getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change to isChecked inside the same bean shows only after
        // setBean or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and cleared together under the lock, so a setBean arriving mid-pass is kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BeanGroup bean = mBean;
        boolean beanIsChecked = false;
        String date = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                beanIsChecked = bean.isChecked();
                // The three parts are joined by hyphens as returned, with no padding or formatting
                // added.
                date = bean.getYear() + "-" + bean.getMonth() + "-" + bean.getDay();
            }
            // With a null bean the icon is deselected and the text cleared, since both views are
            // still written.
            ivSelect.setSelected(beanIsChecked);
            mboundView1.setText(date);
        }
    }
}
