/*
 * Connects the accept-order fragment layout to code: a constraint-layout root holding a
 * swipe-refresh list, a loading view, an empty-state text and a frame layout, all exposed as
 * public finals taken from the mapped-view array. Nothing is bound or observed, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a dirty mask under
 * synchronized(this). bind accepts a view only when its tag names this layout, and each inflate
 * overload reaches the constructor through bind or DataBindingUtil.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentAcceptOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These are slots 1 to 5 of the mapped array, in the order the constructor reads them;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.refresh_list_order, 1);
        sViewsWithIds.put(R.id.recycler_accept_order, 2);
        sViewsWithIds.put(R.id.progress_accept_order, 3);
        sViewsWithIds.put(R.id.text_data_empty_accept_order, 4);
        sViewsWithIds.put(R.id.frame_layout, 5);
    }

    
    @NonNull
    public final FrameLayout frameLayout;
    
    @NonNull
    public final LoadingView progressAcceptOrder;
    
    @NonNull
    public final RecyclerView recyclerAcceptOrder;
    
    @NonNull
    public final SwipeRefreshLayout refreshListOrder;
    
    @NonNull
    public final TextView textDataEmptyAcceptOrder;
    /**
     * Starts at -1, becomes 1 on invalidateAll and 0 after executeBindings; any nonzero value
     * reports pending work.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentAcceptOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The 6 is the root plus five id-mapped views; a new id in the layout needs this count and
        // the map updated together.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[5];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag after mapping, before setRootTag attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        this.progressAcceptOrder = (LoadingView) bindings[3];
        this.recyclerAcceptOrder = (RecyclerView) bindings[2];
        this.refreshListOrder = (SwipeRefreshLayout) bindings[1];
        this.textDataEmptyAcceptOrder = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Only schedules the rebind; executeBindings runs later, not inside this call.
        requestRebind();
    }

    /**
     * Any nonzero mask counts as pending, so the -1 set in the constructor reports true until the
     * first executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reads and then zeroes the mask under one lock; with no bindings, there is nothing to
            // apply afterwards.
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static FragmentAcceptOrderBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then hands the root to the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_accept_order, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAcceptOrderBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // For example, passing a view inflated from a different layout throws, with that view's
        // tag in the message.
        if ("layout/fragment_accept_order_0".equals(view.getTag())) {
            return new FragmentAcceptOrderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentAcceptOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAcceptOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAcceptOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAcceptOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil choosing this class for this layout id.
        return (FragmentAcceptOrderBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_accept_order, root, attachToRoot, bindingComponent);
    }
}
