/*
 * Binds the fragment_order_system layout, a RelativeLayout root with a SwipeRefreshLayout, a
 * RecyclerView, a LoadingView and a TextView, to typed fields that are looked up once at
 * construction. There are no includes, observed fields or variables, so the single bit in
 * mDirtyFlags only records that invalidateAll asked for a pass, and executeBindings just clears
 * it. bind checks the root's layout tag before building an instance, and every inflate overload
 * ends in that check or in DataBindingUtil.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentOrderSystemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LoadingView progressOrderSystem;
    @NonNull
    public final RecyclerView recyclerOrderSystem;
    @NonNull
    public final SwipeRefreshLayout swipeFresh;
    @NonNull
    public final TextView textEmptyData;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Null because this layout includes no other layouts, so mapBindings has no include table.
        sIncludes = null;
        // Maps view ids to slots 1 to 4. Slot 0 is the root, which makes the five-slot array the
        // constructor asks mapBindings for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_fresh, 1);
        sViewsWithIds.put(R.id.recycler_order_system, 2);
        sViewsWithIds.put(R.id.progress_order_system, 3);
        sViewsWithIds.put(R.id.text_empty_data, 4);
    }

    public FragmentOrderSystemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 5, FragmentOrderSystemBinding.sIncludes, FragmentOrderSystemBinding.sViewsWithIds);
        this.mboundView0 = ((RelativeLayout) bindings[0]);
        // Drops the layout tag now that bind has checked it.
        this.mboundView0.setTag((Object) null);
        this.progressOrderSystem = ((LoadingView) bindings[3]);
        this.recyclerOrderSystem = ((RecyclerView) bindings[2]);
        this.swipeFresh = ((SwipeRefreshLayout) bindings[1]);
        this.textEmptyData = ((TextView) bindings[4]);
        // Stores this binding on the root view so it can be found from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static FragmentOrderSystemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderSystemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Any tag other than this string, null included, ends in the RuntimeException below, which
        // names the tag.
        if ("layout/fragment_order_system_0".equals(view.getTag())) {
            return new FragmentOrderSystemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentOrderSystemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderSystemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached.
        return bind(inflater.inflate(R.layout.fragment_order_system, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderSystemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderSystemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // The cast is sound because DataBindingUtil chooses the binding class from the layout id
        // passed here.
        return (FragmentOrderSystemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_order_system, root, attachToRoot, bindingComponent);
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing in this layout has a binding expression, so the pass only resets the flags under
        // the lock.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. Setting it keeps hasPendingBindings true until the next
            // pass.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
}
