/*
 * Shows a ChildItem's time in the row's tagged text view and exposes the row's other views as
 * fields for the adapter to wire up; nothing else is bound. Pending work is a bit mask guarded by
 * this object's lock: setItem sets 0x1, invalidateAll sets 0x2, and each requests a rebind.
 * executeBindings later takes and clears the mask in one step and rewrites the text when either
 * bit is set. Several changes before a pass therefore cost one update.
 */
package com.galvania.wechat.databinding;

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

import unnamed.BR;
import unnamed.ChildItem;

/**
 * Binding of item_float_dialog, written as the data-binding compiler generates it. Variable item (a
 * ChildItem); expression: binding_1 text = item.time (date and time of day).
 */
public class ItemFloatDialogBinding extends ViewDataBinding {
    @NonNull public final TextView countdownText;
    @NonNull public final ImageView deleteButton;
    @NonNull public final LinearLayout playButton;
    @NonNull public final ImageView voiceImage;
    /**
     * Found through its binding_1 tag, which only serves to locate it and is reset to null in the
     * constructor.
     */
    @NonNull private final TextView mboundView1;
    @Nullable protected ChildItem mItem;
    /**
     * All bits are set until the constructor's invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemFloatDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        countdownText = root.findViewById(R.id.countdownText);
        deleteButton = root.findViewById(R.id.deleteButton);
        playButton = root.findViewById(R.id.playButton);
        voiceImage = root.findViewById(R.id.voiceImage);
        mboundView1 = root.findViewWithTag("binding_1");
        mboundView1.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x2 already means rebind everything, and executeBindings tests
            // both bits together.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until executeBindings clears the mask.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.item is known here, so any other id returns false; a value that is not a
        // ChildItem fails the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((ChildItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ChildItem item) {
        mItem = item;
        synchronized (this) {
            // The bit is set before the rebind request so the scheduled pass sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public ChildItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the current ChildItem appear only
        // after setItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taken and cleared under the lock: a setItem racing with this pass sets a fresh bit and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChildItem item = mItem;
        String itemTimeText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // The time is read as milliseconds since the epoch and shown as month-day
                // hour:minute in 24-hour form, in the default locale and time zone; a new
                // formatter is made on each pass.
                itemTimeText = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getTime()));
            }
            // A null item leaves itemTimeText null, which clears the text.
            mboundView1.setText(itemTimeText);
        }
    }
}
