/*
 * Connects the fragment_worked layout to typed view fields. The static block maps view ids and the
 * included toolbar layout to array slots, and the constructor reads each view from the array that
 * mapBindings returns. Instances come from bind or inflate, and bind checks the root tag before
 * constructing. The flag methods keep the nested toolbar binding in step, with every read or write
 * of mDirtyFlags done under the lock on this object.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.view.main.customview.CustomViewPager;
import vn.evnoro.xuong.view.main.customview.SegmentedTabSegmentedTab;

public class FragmentWorkedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomViewPager pagerWorkedList;
    @NonNull
    public final SegmentedTabSegmentedTab segmentedTabWorkedList;
    @Nullable
    public final ToolbarMainBinding toolbarWorkedList;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public FragmentWorkedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 matches the single observed local field, the toolbar binding, which is handled as
        // localFieldId 0 in onFieldChange(int, Object, int).
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // There are 4 slots: slot 0 is the root, slot 1 is the included toolbar, and slots 2 and 3
        // come from sViewsWithIds. Each cast below must match the view found in its slot, or
        // construction throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done, so a second bind on the same view
        // fails the tag check.
        this.rootLayout.setTag(null);
        this.pagerWorkedList = (CustomViewPager) bindings[3];
        this.segmentedTabWorkedList = (SegmentedTabSegmentedTab) bindings[2];
        this.toolbarWorkedList = (ToolbarMainBinding) bindings[1];
        setContainedBinding(this.toolbarWorkedList);
        setRootTag(root);
        // Replaces the -1 set above with 2, then schedules the first rebind.
        invalidateAll();
    }

    @NonNull
    public static FragmentWorkedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that still carries this layout's tag passes. For example, a root already
        // bound once has a null tag, so the call throws and reports null.
        if (!"layout/fragment_worked_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentWorkedBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentWorkedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a container.
        return bind(inflater.inflate(R.layout.fragment_worked, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWorkedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for R.layout.fragment_worked, and the cast
        // depends on that layout mapping to this class.
        return (FragmentWorkedBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_worked, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns true only for a whole-object change, after ORing 1 into the flags. Any other field
     * id leaves the flags untouched and reports no change.
     */
    private boolean onChangeToolbarWorkedList(ToolbarMainBinding ToolbarWorkedList, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The toolbar is the only observed field, at local id 0, so every other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarWorkedList((ToolbarMainBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing the flags in one locked step means a change flagged after the lock
        // is released stays set for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // No view of this layout receives a value here. The only work is running the toolbar's
        // pending bindings.
        executeBindingsOn(this.toolbarWorkedList);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means either a flag is set here or, failing that, the toolbar reports pending
        // work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.toolbarWorkedList.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of ORing, which overwrites a toolbar flag of 1. The toolbar is
            // then invalidated as well.
            this.mDirtyFlags = 2L;
        }
        this.toolbarWorkedList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Declares no variables: the value is ignored and true is returned for every id.
        return true;
    }

    static {
        // Example: R.id.pager_worked_list maps to 3, so mapBindings stores that view at
        // bindings[3], which the constructor casts to CustomViewPager. The toolbar_main include
        // inside the slot 0 view lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.segmented_tab_worked_list, 2);
        sViewsWithIds.put(R.id.pager_worked_list, 3);
    }
}
