/*
 * Binds the order-management fragment layout, a LinearLayout root holding ten views with ids: two
 * LinearLayouts, two ImageViews, three TextViews, a ViewPager, a RecyclerView and a LoadingView.
 * Callers reach the constructor through inflate() or bind(), and bind() first checks the root's
 * layout tag. The constructor resolves every view in one mapBindings pass, attaches the binding to
 * the root and invalidates it. The binding holds no variables and observes no fields. Its only
 * state is mDirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import vn.evnoro.xuong.R;

public class FragmentOrderManagementBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each of the ten view ids to a slot from 1 to 10; slot 0 belongs to the root view.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_order_from_system, 1);
        sViewsWithIds.put(R.id.image_order_from_system, 2);
        sViewsWithIds.put(R.id.text_order_from_system, 3);
        sViewsWithIds.put(R.id.linear_order_from_factory, 4);
        sViewsWithIds.put(R.id.image_order_from_factory, 5);
        sViewsWithIds.put(R.id.text_order_from_factory, 6);
        sViewsWithIds.put(R.id.view_pager_order_management, 7);
        sViewsWithIds.put(R.id.recycler_order_management, 8);
        sViewsWithIds.put(R.id.progress_order_management, 9);
        sViewsWithIds.put(R.id.text_empty_data, 10);
    }
    // views
    @NonNull
    public final android.widget.ImageView imageOrderFromFactory;
    @NonNull
    public final android.widget.ImageView imageOrderFromSystem;
    @NonNull
    public final android.widget.LinearLayout linearOrderFromFactory;
    @NonNull
    public final android.widget.LinearLayout linearOrderFromSystem;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final vn.evnoro.xuong.widget.LoadingView progressOrderManagement;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerOrderManagement;
    @NonNull
    public final android.widget.TextView textEmptyData;
    @NonNull
    public final android.widget.TextView textOrderFromFactory;
    @NonNull
    public final android.widget.TextView textOrderFromSystem;
    @NonNull
    public final android.support.v4.view.ViewPager viewPagerOrderManagement;
    /**
     * All bits start set (-1), so the binding is pending until executeBindings runs once.
     */
    private long mDirtyFlags = -1;

    public FragmentOrderManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, matching the onFieldChange that always returns false.
        super(bindingComponent, root, 0);
        // views of the layout, indexed as in sViewsWithIds
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // The array from mapBindings has 11 slots, the root at 0 plus the ten ids. For example,
        // R.id.view_pager_order_management was put at 7 and is cast from bindings[7]. Changing an
        // index in sViewsWithIds without changing it here would cast the wrong view.
        this.imageOrderFromFactory = (android.widget.ImageView) bindings[5];
        this.imageOrderFromSystem = (android.widget.ImageView) bindings[2];
        this.linearOrderFromFactory = (android.widget.LinearLayout) bindings[4];
        this.linearOrderFromSystem = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag string that bind() checked on the root; setRootTag(root) then
        // links this binding to that view.
        this.mboundView0.setTag(null);
        this.progressOrderManagement = (vn.evnoro.xuong.widget.LoadingView) bindings[9];
        this.recyclerOrderManagement = (android.support.v7.widget.RecyclerView) bindings[8];
        this.textEmptyData = (android.widget.TextView) bindings[10];
        this.textOrderFromFactory = (android.widget.TextView) bindings[6];
        this.textOrderFromSystem = (android.widget.TextView) bindings[3];
        this.viewPagerOrderManagement = (android.support.v4.view.ViewPager) bindings[7];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever any bit is set, starting from the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single full-rebind bit. requestRebind() then asks for the rebind to run.
            mDirtyFlags = 1;
        }
        // Asks the framework to run executeBindings later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId without storing anything, since the binding has no
        // variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change notification marks this binding dirty.
        return false;
    }



    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags inside the lock, so a concurrent invalidateAll either lands
        // before this point and is consumed, or lands after it and leaves the binding pending.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentOrderManagementBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the overload below casts the binding that
        // DataBindingUtil.inflate builds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderManagementBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentOrderManagementBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_order_management, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOrderManagementBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderManagementBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached (null parent, attachToRoot false) and then goes through bind(), so the
        // tag is still checked.
        return bind(inflater.inflate(R.layout.fragment_order_management, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderManagementBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderManagementBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact tag string passes. A null tag or the tag of another layout throws a
        // RuntimeException that names the tag found.
        if (!"layout/fragment_order_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderManagementBinding(bindingComponent, view);
    }
}
