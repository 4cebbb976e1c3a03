/*
 * Binds the fragment_order_stage layout to typed view fields. The static tables tell mapBindings
 * which array slot each view fills, the constructor casts those slots into fields, and the
 * included toolbar_main layout comes back as its own ToolbarMainBinding. mDirtyFlags is locked on
 * this instance and holds pending work: 0x1 when the toolbar reports a change, 0x2 after
 * invalidateAll. No variables are bound here, so executeBindings only clears the flags and runs
 * the toolbar's pending bindings.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentOrderStageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonStatus;
    @NonNull
    public final ImageView imageCreate;
    @NonNull
    public final LoadingView progressOrderStage;
    @NonNull
    public final RecyclerView recyclerOrderStage;
    @NonNull
    public final TextView textEmptyData;
    @NonNull
    public final TextView textOrderName;
    @Nullable
    public final ToolbarMainBinding toolbarOrderStage;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Eight slots in all: 0 is the root LinearLayout, 1 is the included toolbar, and 2 to 7
        // are the views with ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        // Maps view id to slot index. The constructor reads the same indices back, so a change
        // here must be matched in its casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_order_name, 2);
        sViewsWithIds.put(R.id.recycler_order_stage, 3);
        sViewsWithIds.put(R.id.progress_order_stage, 4);
        sViewsWithIds.put(R.id.text_empty_data, 5);
        sViewsWithIds.put(R.id.image_create, 6);
        sViewsWithIds.put(R.id.button_status, 7);
    }

    public FragmentOrderStageBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Reserves one observed local field, id 0, which onFieldChange treats as the toolbar
        // binding.
        super(bindingComponent, root, 1);
        // All bits start set until invalidateAll, at the end of the constructor, replaces them
        // with 2.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 8, FragmentOrderStageBinding.sIncludes, FragmentOrderStageBinding.sViewsWithIds);
        this.buttonStatus = ((Button) bindings[7]);
        this.imageCreate = ((ImageView) bindings[6]);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag((Object) null);
        this.progressOrderStage = ((LoadingView) bindings[4]);
        this.recyclerOrderStage = ((RecyclerView) bindings[3]);
        this.textEmptyData = ((TextView) bindings[5]);
        this.textOrderName = ((TextView) bindings[2]);
        this.toolbarOrderStage = ((ToolbarMainBinding) bindings[1]);
        // Registers this binding as the toolbar's container, so rebind requests from the toolbar
        // are handled here.
        this.setContainedBinding(this.toolbarOrderStage);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static FragmentOrderStageBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderStageBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view with another tag, or with none, fails this check, and the exception below reports
        // the tag it found.
        if ("layout/fragment_order_stage_0".equals(view.getTag())) {
            return new FragmentOrderStageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentOrderStageBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderStageBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_order_stage, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderStageBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderStageBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (FragmentOrderStageBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_order_stage, root, attachToRoot, bindingComponent);
    }

    private boolean onChangeToolbarOrderStage(final ToolbarMainBinding toolbarMainBinding, final int n) {
        // Only field id 0 sets bit 0x1; any other id returns false and schedules nothing.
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
                return this.onChangeToolbarOrderStage((ToolbarMainBinding) o, n2);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // The flags are read and cleared under the lock, so a change flagged during the pass stays
        // set for the next one.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        this.executeBindingsOn(this.toolbarOrderStage);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Even when nothing is pending here, the answer defers to the toolbar, whose own changes
        // may be waiting.
        return this.toolbarOrderStage.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending 0x1, because a full pass covers the toolbar too.
            this.mDirtyFlags = 2L;
        }
        this.toolbarOrderStage.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // This layout has no variables, yet any id is answered with true.
        return true;
    }
}
