/*
 * Binds the views of the fragment_material_export_inventory layout to typed fields: a sliding-up
 * panel, a name label, a LoadingView, two RecyclerViews and the binding of an included
 * toolbar_material_search layout. The static tables give mapBindings 7 slots, with 0 for the root
 * ConstraintLayout, 1 for the toolbar include and 2 to 6 for views found by id. The constructor is
 * reached through bind, which first checks the root's layout tag. Shared state is the mDirtyFlags
 * bit set: invalidateAll writes 0x2, a toolbar change ORs in 0x1, and executeBindings zeroes it
 * before running the toolbar's bindings.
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

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentMaterialExportInventoryBinding extends ViewDataBinding {
    /**
     * Holds 7 entries to match the slot count; slot 0 declares one include,
     * toolbar_material_search, whose binding goes to slot 1.
     */
    private static final IncludedLayouts sIncludes;

    /**
     * Lists only id-matched views, slots 2 to 6; the root and the include occupy slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootView;
    @NonNull
    public final LoadingView imageProgress;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RecyclerView recyclerSearch;
    @NonNull
    public final SlidingUpPanelLayout spannel;
    @NonNull
    public final TextView textName;
    @Nullable
    public final ToolbarMaterialSearchBinding toolbarMaterialExportInventory;

    /**
     * All bits start set, so the binding reports pending work from the start; the constructor's
     * invalidateAll then sets the value to exactly 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_material_search"}, new int[]{1}, new int[]{R.layout.toolbar_material_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spannel, 2);
        sViewsWithIds.put(R.id.text_name, 3);
        sViewsWithIds.put(R.id.image_progress, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.recycler_search, 6);
    }

    public FragmentMaterialExportInventoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 covers the single toolbar include, which onFieldChange(int, Object, int) handles as id
        // 0.
        super(bindingComponent, root, 1);
        // A single pass over the view tree fills all 7 slots; each cast below depends on the slot
        // numbers in the static tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageProgress = (LoadingView) bindings[4];
        this.rootView = (ConstraintLayout) bindings[0];
        // Drops the root's layout tag now that slot mapping no longer needs it.
        this.rootView.setTag(null);
        this.recycler = (RecyclerView) bindings[5];
        this.recyclerSearch = (RecyclerView) bindings[6];
        this.spannel = (SlidingUpPanelLayout) bindings[2];
        this.textName = (TextView) bindings[3];
        this.toolbarMaterialExportInventory = (ToolbarMaterialSearchBinding) bindings[1];
        // Marks the toolbar binding as contained in this one; invalidation, pending checks and
        // execution are also forwarded to it below.
        setContainedBinding(this.toolbarMaterialExportInventory);
        setRootTag(root);
        // Needs the toolbar field already assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    /**
     * Field id 0 from the toolbar ORs bit 0x1 into the flags, turning 0x2 into 0x3, and returns
     * true; any other id changes nothing and returns false.
     */
    private boolean onChangeToolbarMaterialExportInventory(ToolbarMaterialSearchBinding toolbarMaterialExportInventory, int localizedFromChild) {
        if (localizedFromChild == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The toolbar include is observed child 0 and the only id handled; any other id returns false.
     */
    protected boolean onFieldChange(int id, Object childLocal, int localizedFromChild) {
        switch (id) {
            case 0: {
                return onChangeToolbarMaterialExportInventory((ToolbarMaterialSearchBinding) childLocal, localizedFromChild);
            }
            default:
                return false;
        }
    }

    /**
     * Reading and resetting the flags under one lock keeps a flag set during this pass for the
     * next one; the toolbar's pending work then runs through executeBindingsOn.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarMaterialExportInventory);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are 0.
        if (toolbarMaterialExportInventory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Also invalidates the toolbar, so a full rebind covers the included layout as well as
        // this one.
        toolbarMaterialExportInventory.invalidateAll();
        requestRebind();
    }

    /**
     * Nothing is stored; true comes back for every id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static FragmentMaterialExportInventoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialExportInventoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMaterialExportInventoryBinding) DataBindingUtil.<FragmentMaterialExportInventoryBinding>inflate(inflater, R.layout.fragment_material_export_inventory, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMaterialExportInventoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialExportInventoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then passes the root through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.fragment_material_export_inventory, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMaterialExportInventoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialExportInventoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root tag other than layout/fragment_material_export_inventory_0, null included,
        // throws a RuntimeException that quotes the tag found.
        if (!"layout/fragment_material_export_inventory_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMaterialExportInventoryBinding(bindingComponent, view);
    }
}
