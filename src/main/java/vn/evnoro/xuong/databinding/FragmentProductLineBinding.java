/*
 * Gives typed access to the views of the fragment_product_line layout: a segmented tab, a custom
 * view pager, and an included toolbar_material_search layout whose binding is nested here.
 * mapBindings fills four slots in the constructor, and the toolbar binding in slot 1 is registered
 * with setContainedBinding so its changes arrive through onFieldChange as local field 0. This
 * binding owns bit 0x2 for its own invalidation and bit 0x1 for a whole-toolbar change. The
 * invalidate, pending check and binding pass are each forwarded to the toolbar.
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

import vn.evnoro.xuong.BR;
import vn.evnoro.xuong.R;
import vn.evnoro.xuong.view.main.customview.CustomViewPager;
import vn.evnoro.xuong.view.main.customview.SegmentedTabSegmentedTab;

public class FragmentProductLineBinding extends ViewDataBinding {
    
    /**
     * Four slots hold the root, the included toolbar, the segmented tab and the pager, and
     * setIncludes places the one include found under the root into slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_material_search"},
            new int[] {1},
            new int[] {vn.evnoro.xuong.R.layout.toolbar_material_search});
        // Only the two non-included views need id entries; R.id.pager_product_line maps to slot 3,
        // which is cast below to CustomViewPager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.segmented_tab, 2);
        sViewsWithIds.put(R.id.pager_product_line, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CustomViewPager pagerProductLine;
    @NonNull
    public final SegmentedTabSegmentedTab segmentedTab;
    @Nullable
    public final ToolbarMaterialSearchBinding toolbarProductLine;

    public FragmentProductLineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field, id 0, for the toolbar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pagerProductLine = (CustomViewPager) bindings[3];
        this.segmentedTab = (SegmentedTabSegmentedTab) bindings[2];
        // Slot 1 is already a ToolbarMaterialSearchBinding because the include was declared in
        // sIncludes.
        this.toolbarProductLine = (ToolbarMaterialSearchBinding) bindings[1];
        setContainedBinding(this.toolbarProductLine);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Writes 0x2 over whatever bits were set, then invalidates the toolbar itself so
                // it rebinds too.
                mDirtyFlags = 0x2L;
        }
        toolbarProductLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the toolbar has work, even if this binding's flags
        // are zero.
        if (toolbarProductLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarProductLine((vn.evnoro.xuong.databinding.ToolbarMaterialSearchBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarProductLine(vn.evnoro.xuong.databinding.ToolbarMaterialSearchBinding ToolbarProductLine, int fieldId) {
        // A whole-object change (BR._all) sets bit 0x1 and asks for a rebind. Any other field id
        // is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every id is reported as accepted.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the toolbar's pending bindings once this binding's flags are cleared.
        executeBindingsOn(toolbarProductLine);
    }

    @NonNull
    public static FragmentProductLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProductLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentProductLineBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_product_line, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProductLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProductLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then bind() applies the tag check.
        return bind(inflater.inflate(R.layout.fragment_product_line, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProductLineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static FragmentProductLineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Anything but this exact layout tag, a null tag included, ends in a RuntimeException that
        // names the tag found.
        if (!"layout/fragment_product_line_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProductLineBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): toolbarProductLine
        flag 1 (0x2L): null
    flag mapping end*/
}
