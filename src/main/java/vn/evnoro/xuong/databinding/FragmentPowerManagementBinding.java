/*
 * Binds the fragment_power_management layout to typed fields and exposes the included toolbar_main
 * as its own ToolbarMainBinding. The constructor fills a ten-slot array through mapBindings from
 * the static tables, then casts each slot into a field. Pending work sits in mDirtyFlags under a
 * lock on this instance: 0x1 when the toolbar reports a change, 0x2 after invalidateAll.
 * executeBindings clears those bits and runs the toolbar's pending bindings, and
 * hasPendingBindings and invalidateAll likewise reach into the toolbar.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentPowerManagementBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnAll;
    @NonNull
    public final ImageView imageCreate;
    @NonNull
    public final LinearLayout linearFilter;
    @NonNull
    public final LoadingView progress;
    @NonNull
    public final RecyclerView recyclerPowerManagement;
    @NonNull
    public final SwipeRefreshLayout swipeFresh;
    @NonNull
    public final TextView textEmptyData;
    @NonNull
    public final TextView textFilterMonth;
    @Nullable
    public final ToolbarMainBinding toolbarPowerManagement;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Ten slots: 0 is the root RelativeLayout, 1 is the toolbar binding, and 2 to 9 are the
        // id-bearing views mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Root index 0 carries one include, toolbar_main, whose binding lands in slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_filter, 2);
        sViewsWithIds.put(R.id.text_filter_month, 3);
        sViewsWithIds.put(R.id.btn_all, 4);
        sViewsWithIds.put(R.id.swipe_fresh, 5);
        sViewsWithIds.put(R.id.recycler_power_management, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.text_empty_data, 8);
        sViewsWithIds.put(R.id.image_create, 9);
    }

    public FragmentPowerManagementBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One local field to observe; id 0 is the toolbar, matching the only case in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Every bit starts set, and the invalidateAll call below narrows this to 2.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 10, FragmentPowerManagementBinding.sIncludes, FragmentPowerManagementBinding.sViewsWithIds);
        this.btnAll = ((Button) bindings[4]);
        this.imageCreate = ((ImageView) bindings[9]);
        this.linearFilter = ((LinearLayout) bindings[2]);
        this.mboundView0 = ((RelativeLayout) bindings[0]);
        // Clears the layout tag that bind matched before building this instance.
        this.mboundView0.setTag((Object) null);
        this.progress = ((LoadingView) bindings[7]);
        this.recyclerPowerManagement = ((RecyclerView) bindings[6]);
        this.swipeFresh = ((SwipeRefreshLayout) bindings[5]);
        this.textEmptyData = ((TextView) bindings[8]);
        this.textFilterMonth = ((TextView) bindings[3]);
        this.toolbarPowerManagement = ((ToolbarMainBinding) bindings[1]);
        // Makes this binding the toolbar's container, so rebind requests from the toolbar are
        // served by this binding's pass.
        this.setContainedBinding(this.toolbarPowerManagement);
        this.setRootTag(root);
        // Requests the first pass and marks both this binding and the toolbar dirty.
        this.invalidateAll();
    }

    @NonNull
    public static FragmentPowerManagementBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPowerManagementBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects a root whose tag differs or is null, throwing with the tag it found.
        if ("layout/fragment_power_management_0".equals(view.getTag())) {
            return new FragmentPowerManagementBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentPowerManagementBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPowerManagementBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params apply, then runs the result
        // through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_power_management, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPowerManagementBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPowerManagementBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (FragmentPowerManagementBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_power_management, root, attachToRoot, bindingComponent);
    }

    private boolean onChangeToolbarPowerManagement(final ToolbarMainBinding toolbarMainBinding, final int n) {
        // Field id 0 from the toolbar sets bit 0x1 and reports a change; other ids are ignored.
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeToolbarPowerManagement((ToolbarMainBinding) o, n2);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Reading and zeroing under one lock means a flag set mid-pass survives to the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // No expression of this layout's own is evaluated; only the toolbar's pending bindings
        // run.
        this.executeBindingsOn(this.toolbarPowerManagement);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // With no local flags set, the answer comes from the toolbar binding.
        return this.toolbarPowerManagement.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.toolbarPowerManagement.invalidateAll();
        // Invalidates the toolbar first, so the scheduled pass rebinds it too.
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
}
