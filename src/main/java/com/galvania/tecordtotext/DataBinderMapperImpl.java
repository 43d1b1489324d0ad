/*
 * Turns an inflated data-binding layout into its binding object. The layout resource id is first
 * mapped to a small local constant. The root view's tag is then checked against the expected
 * "layout/<name>_0" string, and the matching binding class is constructed. getLayoutId looks up
 * the other way, from tag to resource id, and convertBrIdToString names the bindable variables by
 * their BR ids. The lookup tables are filled in static initialisers and only read afterwards, and
 * the tag strings in getDataBinder and InnerLayoutIdLookup must stay in step.
 */
package com.galvania.tecordtotext;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvania.wechat.databinding.ItemFloatDialogBinding;
import com.galvania.wechat.databinding.ItemWechatZfGroupBinding;

import java.util.HashMap;

import unnamed.ActivityWeChatZfOnlyBinding;
import unnamed.DialogFilterBinding;
import unnamed.ItemBinding;
import unnamed.WeChatZFBinding;

/**
 * The app's data-binding mapper (layout id to binding class), written as the data-binding compiler
 * would generate it from the six <layout> files (stripped to their "layout/<name>_0" root tags).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and
     * getDataBinder treats 0 as a layout it does not handle.
     */
    private static final int LAYOUT_ACTIVITYWECHATZFACTIVITY = 1;
    private static final int LAYOUT_ACTIVITYWECHATZFONLY = 2;
    private static final int LAYOUT_DIALOGFILTER = 3;
    private static final int LAYOUT_ITEMFLOATDIALOG = 4;
    private static final int LAYOUT_ITEMWECHATZFCHILD = 5;
    private static final int LAYOUT_ITEMWECHATZFGROUP = 6;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_we_chat_zf_activity, LAYOUT_ACTIVITYWECHATZFACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_we_chat_zf_only, LAYOUT_ACTIVITYWECHATZFONLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter, LAYOUT_DIALOGFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_float_dialog, LAYOUT_ITEMFLOATDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wechat_zf_child, LAYOUT_ITEMWECHATZFCHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wechat_zf_group, LAYOUT_ITEMWECHATZFGROUP);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A layout id missing from the table reads as 0 here, and the method returns null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag identifies which layout the view came from; without one, no binding can be
            // chosen.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYWECHATZFACTIVITY:
                    // The tag must name the same layout as the id; a mismatch throws instead of
                    // building a binding over the wrong views. The binding class need not share
                    // the layout's name: the child item layout, for example, gets ItemBinding.
                    if ("layout/activity_we_chat_zf_activity_0".equals(tag)) {
                        return new WeChatZFBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_we_chat_zf_activity is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYWECHATZFONLY:
                    if ("layout/activity_we_chat_zf_only_0".equals(tag)) {
                        return new ActivityWeChatZfOnlyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_we_chat_zf_only is invalid. Received: " + tag);
                case LAYOUT_DIALOGFILTER:
                    if ("layout/dialog_filter_0".equals(tag)) {
                        return new DialogFilterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_filter is invalid. Received: " + tag);
                case LAYOUT_ITEMFLOATDIALOG:
                    if ("layout/item_float_dialog_0".equals(tag)) {
                        return new ItemFloatDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_float_dialog is invalid. Received: " + tag);
                case LAYOUT_ITEMWECHATZFCHILD:
                    if ("layout/item_wechat_zf_child_0".equals(tag)) {
                        return new ItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_wechat_zf_child is invalid. Received: " + tag);
                case LAYOUT_ITEMWECHATZFGROUP:
                    if ("layout/item_wechat_zf_group_0".equals(tag)) {
                        return new ItemWechatZfGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_wechat_zf_group is invalid. Received: " + tag);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // none of the layouts has a <merge> root
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout, the same not-found value the layout id table uses.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // An unknown id gives null from the SparseArray.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        /**
         * The capacity of 4 matches the four bindable names put in below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(unnamed.BR._all, "_all");
            sKeys.put(unnamed.BR.bean, "bean");
            sKeys.put(unnamed.BR.item, "item");
            sKeys.put(unnamed.BR.viewModel, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * The capacity of 6 matches the six layout tags, the same ones getDataBinder checks.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/activity_we_chat_zf_activity_0", R.layout.activity_we_chat_zf_activity);
            sKeys.put("layout/activity_we_chat_zf_only_0", R.layout.activity_we_chat_zf_only);
            sKeys.put("layout/dialog_filter_0", R.layout.dialog_filter);
            sKeys.put("layout/item_float_dialog_0", R.layout.item_float_dialog);
            sKeys.put("layout/item_wechat_zf_child_0", R.layout.item_wechat_zf_child);
            sKeys.put("layout/item_wechat_zf_group_0", R.layout.item_wechat_zf_group);
        }
    }
}
