/*
 * Binds fragment_depreciation_management, exposing its create image, list, loading view,
 * swipe-to-refresh container, empty-data text and the included toolbar. The constructor maps seven
 * slots, registers the toolbar as a child binding and schedules a first pass. The toolbar is
 * observed as local field 0, and a whole-object change on it sets flag bit 0 and triggers a
 * rebind. Each pass clears this binding's flags and then runs the toolbar's pending bindings in
 * the same pass.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import vn.evnoro.xuong.BR;
import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

/**
 * Binding for fragment_depreciation_management. Holds typed references to its views and to the
 * included toolbar_main binding. There are no bound variables, so it only tracks whether the
 * toolbar needs a rebind.
 */
public class FragmentDepreciationManagementBinding extends ViewDataBinding {

    /**
     * Seven slots, the same count passed to mapBindings: the root, the toolbar and five id'd
     * views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 is the included toolbar_main, and the views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Looks for the "toolbar_main" include under the root (index 0) and places its binding in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        // Ids map to slots read back by the constructor; for example swipe_fresh maps to slot 5
        // and is cast to SwipeRefreshLayout, so an index changed here must change there as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_create, 2);
        sViewsWithIds.put(R.id.recycler_depreciation_management, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.swipe_fresh, 5);
        sViewsWithIds.put(R.id.text_empty_data, 6);
    }
    // views
    @NonNull
    public final ImageView imageCreate;
    @NonNull
    private final View mboundView0;
    @NonNull
    public final LoadingView progress;
    @NonNull
    public final RecyclerView recyclerDepreciationManagement;
    @NonNull
    public final SwipeRefreshLayout swipeFresh;
    @NonNull
    public final TextView textEmptyData;
    /**
     * Declared nullable, yet the flag, pending and execute methods dereference it directly.
     */
    @Nullable
    public final ToolbarMainBinding toolbarDepreciationManagement;

    /**
     * One observed field is reserved for the toolbar (local field 0). Each view comes from the
     * slot assigned to its id, the toolbar is linked as a child through setContainedBinding, and
     * the closing invalidateAll leaves the flags at 0x2 with a pass requested.
     */
    public FragmentDepreciationManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageCreate = (ImageView) bindings[2];
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.progress = (LoadingView) bindings[4];
        this.recyclerDepreciationManagement = (RecyclerView) bindings[3];
        this.swipeFresh = (SwipeRefreshLayout) bindings[5];
        this.textEmptyData = (TextView) bindings[6];
        this.toolbarDepreciationManagement = (ToolbarMainBinding) bindings[1];
        setContainedBinding(this.toolbarDepreciationManagement);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 0x2, the bit the flag mapping assigns to no field, invalidates the toolbar
     * as well, and then asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarDepreciationManagement.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding still has flag bits set; otherwise the result depends on whether the
     * toolbar has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarDepreciationManagement.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Local field 0, the toolbar, is the only observed field; any other id gives false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarDepreciationManagement((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks bit 0, turning flags of 0x2 into 0x3 for example; the true result lets
     * the base class request a rebind. Changes to a single toolbar field id return false.
     */
    private boolean onChangeToolbarDepreciationManagement(ToolbarMainBinding ToolbarDepreciationManagement, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are reset under the lock first, then executeBindingsOn brings the toolbar up to
     * date within this same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarDepreciationManagement);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarDepreciationManagement
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static FragmentDepreciationManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDepreciationManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentDepreciationManagementBinding>inflate(inflater, R.layout.fragment_depreciation_management, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDepreciationManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDepreciationManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is used; the detached root then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_depreciation_management, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDepreciationManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDepreciationManagementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or no tag at all, means the view did not come from this layout and leads
        // to an exception naming the tag found.
        if (!"layout/fragment_depreciation_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDepreciationManagementBinding(bindingComponent, view);
    }
}
