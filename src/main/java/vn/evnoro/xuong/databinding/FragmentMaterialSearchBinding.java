/*
 * Wraps the material search screen layout: construction finds the root ConstraintLayout, an
 * included search toolbar, a list, a loading view and an empty-data text, and keeps them as
 * fields. The static include table and id map tell mapBindings which slot each view goes into. A
 * bitmask, guarded by the object lock, records pending work. invalidateAll and toolbar change
 * notices set bits in it, and executeBindings clears them and passes the rebind on to the toolbar
 * binding. Every bind and inflate overload ends in the tag-checked constructor.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vn.evnoro.xuong.BR;
import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentMaterialSearchBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: index 0 is the root, 1 is the toolbar include nested in the root, and 2 to 4
        // are the id views below. This size must equal the count passed to mapBindings.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0,
                        new String[] {"toolbar_material_search"},
                        new int[] {1},
                        new int[] {R.layout.toolbar_material_search});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor reads back. Changing a slot here without
        // changing the matching cast puts views into the wrong fields.
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.progress_search, 3);
        sViewsWithIds.put(R.id.text_empty_data, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final LoadingView progressSearch;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView textEmptyData;
    @Nullable
    public final ToolbarMaterialSearchBinding toolbarMaterialSearch;

    public FragmentMaterialSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, which onFieldChange handles as id 0 for the
        // toolbar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout marker tag that bind checked before creating this object.
        this.mboundView0.setTag(null);
        this.progressSearch = (LoadingView) bindings[3];
        this.recycler = (RecyclerView) bindings[2];
        this.textEmptyData = (TextView) bindings[4];
        this.toolbarMaterialSearch = (ToolbarMaterialSearchBinding) bindings[1];
        // Links the toolbar binding to this one so that its rebinds run through executeBindings
        // here. It must come after the field assignment because invalidateAll below dereferences
        // the field.
        setContainedBinding(this.toolbarMaterialSearch);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x2 instead of its starting all-ones value, so hasPendingBindings
        // reports true until the first executeBindings.
        invalidateAll();
    }

    /**
     * Pending if this binding's flags are non-zero or the toolbar still has work. For example,
     * flags of 0 with a dirty toolbar still give true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarMaterialSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier 0x1 from a toolbar notice is replaced. The
            // toolbar itself is invalidated on the next line.
            mDirtyFlags = 0x2L;
        }
        toolbarMaterialSearch.invalidateAll();
        requestRebind();
    }

    /**
     * The layout has no variables here: every id and value is ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed. Any other id returns false and leaves the
        // flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarMaterialSearch((ToolbarMaterialSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarMaterialSearch(ToolbarMaterialSearchBinding ToolbarMaterialSearch, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0x1 and returns true. A notice about a
        // single property returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the lock before binding starts. A notice that arrives
        // while the toolbar rebinds therefore sets fresh bits for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All of the binding work is the toolbar's own pending bindings, run here because the
        // toolbar is contained in this binding.
        executeBindingsOn(this.toolbarMaterialSearch);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentMaterialSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from fragment_material_search fails here, and its tag is included in
        // the exception message.
        if (!"layout/fragment_material_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMaterialSearchBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentMaterialSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, then passes through the
        // tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_material_search, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMaterialSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the given parent and attach choice. The cast expects
        // the binding it returns for this layout to be of this class.
        return (FragmentMaterialSearchBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_material_search,
                root, attachToRoot, bindingComponent);
    }

    /* flag mapping
        flag 0 (0x1L): toolbarMaterialSearch
        flag 1 (0x2L): null
    flag mapping end*/
}
