/*
 * Binds the inventory product import screen's layout. It exposes a number input, an add-worker
 * text, a list, an add-product text and an included main toolbar as fields. The constructor maps
 * all six slots once and then calls invalidateAll. A lock-guarded dirty-flag word links the
 * methods: invalidateAll and toolbar change notices set it, hasPendingBindings reads it before
 * asking the toolbar, and executeBindings zeroes it and then runs the toolbar's bindings.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentInventoryProductImportBinding extends ViewDataBinding {
    /**
     * Six slots: 0 is the root, 1 the toolbar, and 2 to 5 the views from the id map. The count
     * must match the 6 given to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 makes every bit dirty until the constructor's invalidateAll sets 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final EditText editNumber;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerInventoryProductImport;
    @NonNull
    public final TextView textAddInventoryProduct;
    @NonNull
    public final TextView textAddWorker;
    @Nullable
    public final ToolbarMainBinding toolbarInventoryProductImport;
    
    static {
        // The root in slot 0 holds an include tagged toolbar_main, inflated from the toolbar_main
        // layout, whose binding goes to slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        (sViewsWithIds = new SparseIntArray()).put(R.id.edit_number, 2);
        FragmentInventoryProductImportBinding.sViewsWithIds.put(R.id.text_add_worker, 3);
        FragmentInventoryProductImportBinding.sViewsWithIds.put(R.id.recycler_inventory_product_import, 4);
        // The numbers here are the indices the constructor reads. For example,
        // text_add_inventory_product at 5 feeds textAddInventoryProduct.
        FragmentInventoryProductImportBinding.sViewsWithIds.put(R.id.text_add_inventory_product, 5);
    }
    
    public FragmentInventoryProductImportBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 reserves local field id 0 for the included toolbar.
        super(bindingComponent, root, 1);
        // Views are collected in one pass into an array indexed by slot, and each cast below
        // depends on the slot's real view type.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 6, FragmentInventoryProductImportBinding.sIncludes, FragmentInventoryProductImportBinding.sViewsWithIds);
        this.editNumber = (EditText) mapBindings[2];
        this.rootLayout = (LinearLayout) mapBindings[0];
        // Clears the root's layout tag after mapping, so bind on this same view afterwards throws.
        this.rootLayout.setTag((Object) null);
        this.recyclerInventoryProductImport = (RecyclerView) mapBindings[4];
        this.textAddInventoryProduct = (TextView) mapBindings[5];
        this.textAddWorker = (TextView) mapBindings[3];
        this.toolbarInventoryProductImport = (ToolbarMainBinding) mapBindings[1];
        // Registers the toolbar as a child binding of this one.
        this.setContainedBinding((ViewDataBinding) this.toolbarInventoryProductImport);
        // Stores this binding on the root view so it can be found from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @NonNull
    public static FragmentInventoryProductImportBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInventoryProductImportBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Accepts only a root tagged as slot 0 of this layout. Any other tag, including the null
        // left by a previous construction, throws.
        if ("layout/fragment_inventory_product_import_0".equals(view.getTag())) {
            return new FragmentInventoryProductImportBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static FragmentInventoryProductImportBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInventoryProductImportBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflated without a parent or attach, then verified and mapped by bind.
        return bind(layoutInflater.inflate(R.layout.fragment_inventory_product_import, (ViewGroup) null, false), dataBindingComponent);
    }
    
    @NonNull
    public static FragmentInventoryProductImportBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInventoryProductImportBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // The library picks the binding class by layout id, and the cast requires that to be this
        // class.
        return (FragmentInventoryProductImportBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_inventory_product_import, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    private boolean onChangeToolbarInventoryProductImport(final ToolbarMainBinding toolbarMainBinding, final int fieldId) {
        // A field id of 0 sets bit 0x1, so after invalidateAll's 2 the word is 3. Any other id
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0, the toolbar, is the only observed one; other ids schedule nothing.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeToolbarInventoryProductImport((ToolbarMainBinding) object, fieldId);
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        // Taking and clearing the flags under the lock keeps a concurrent change for the next
        // pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The layout binds no expressions itself, so the pass only runs the toolbar's pending
        // bindings.
        this.executeBindingsOn(this.toolbarInventoryProductImport);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // When no own bit is set, the result falls through to the toolbar's state.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.toolbarInventoryProductImport.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 discards any bits set earlier rather than combining with them.
            this.mDirtyFlags = 2L;
        }
        // Invalidating the toolbar as well makes both levels rebind on the next pass.
        this.toolbarInventoryProductImport.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Nothing is stored; every id and value is reported as handled.
        return true;
    }
}
