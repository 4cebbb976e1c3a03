/*
 * Binds the inventory product list screen's layout and exposes five views as fields: the
 * swipe-refresh container, the list, a loading view, an empty-data label and a create image. The
 * layout has no includes and no observed fields, so the dirty-flag word is the only state.
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it without
 * touching any view. Instances come from bind, or from inflate, which either binds the inflated
 * root or delegates to the library.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentInventoryProductBinding extends ViewDataBinding {
    /**
     * With no includes, mapBindings receives null here and the id map alone places views in slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets the word to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imageCreate;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final LoadingView progressInventoryProduct;
    @NonNull
    public final RecyclerView recyclerInventoryProduct;
    @NonNull
    public final SwipeRefreshLayout swipeFresh;
    @NonNull
    public final TextView textEmptyData;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.swipe_fresh, 1);
        // Slots 1 to 5 are assigned by these calls, and slot 0 is the root, which gives the 6
        // passed to mapBindings. For example, image_create at 5 is what imageCreate reads.
        FragmentInventoryProductBinding.sViewsWithIds.put(R.id.recycler_inventory_product, 2);
        FragmentInventoryProductBinding.sViewsWithIds.put(R.id.progress_inventory_product, 3);
        FragmentInventoryProductBinding.sViewsWithIds.put(R.id.text_empty_data, 4);
        FragmentInventoryProductBinding.sViewsWithIds.put(R.id.image_create, 5);
    }
    
    public FragmentInventoryProductBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 0 means no observed local fields, which matches onFieldChange having no cases.
        super(bindingComponent, root, 0);
        // The array is indexed by the slots from the static block, and each cast below depends on
        // those numbers matching the real view types.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 6, FragmentInventoryProductBinding.sIncludes, FragmentInventoryProductBinding.sViewsWithIds);
        this.imageCreate = (ImageView) mapBindings[5];
        this.rootLayout = (RelativeLayout) mapBindings[0];
        // Clears the root's layout tag once it is mapped, so a later bind on the same view sees
        // null and throws.
        this.rootLayout.setTag((Object) null);
        this.progressInventoryProduct = (LoadingView) mapBindings[3];
        this.recyclerInventoryProduct = (RecyclerView) mapBindings[2];
        this.swipeFresh = (SwipeRefreshLayout) mapBindings[1];
        this.textEmptyData = (TextView) mapBindings[4];
        // Stores this binding on the root view so it can be looked up from that view.
        this.setRootTag(root);
        // Sets the flag so the first rebind pass runs.
        this.invalidateAll();
    }
    
    @NonNull
    public static FragmentInventoryProductBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInventoryProductBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Accepts only a view tagged as slot 0 of this layout. A mismatched view, or one whose tag
        // was already cleared, reaches the exception with that tag in the message.
        if ("layout/fragment_inventory_product_0".equals(view.getTag())) {
            return new FragmentInventoryProductBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static FragmentInventoryProductBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInventoryProductBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflated with no parent and not attached, then checked and mapped by bind.
        return bind(layoutInflater.inflate(R.layout.fragment_inventory_product, (ViewGroup) null, false), dataBindingComponent);
    }
    
    @NonNull
    public static FragmentInventoryProductBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInventoryProductBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // The library chooses the binding class from the layout id, and the cast relies on that
        // choice being this class.
        return (FragmentInventoryProductBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_inventory_product, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No local fields exist, so every change notification reports no change.
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        // Zeroing the word under the same lock that hasPendingBindings uses ends the pending
        // state; there is no view work to do.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Locking here pairs with the writers, so a bit set from another thread is seen.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough: there are no children to invalidate and no expressions to
            // tell apart.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Nothing is stored; any id and value is reported as handled.
        return true;
    }
}
