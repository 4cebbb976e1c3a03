/*
 * Connects the fragment_worker_fulltime list layout, a swipe-to-refresh RecyclerView with a
 * loading view, an empty-data text and a create image, to typed fields. The static table tells
 * mapBindings which slot each id lands in, and the constructor casts the slots into fields. No
 * includes or observed fields exist, so mDirtyFlags is the only binding state. invalidateAll sets
 * it, and executeBindings clears it without updating any view.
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
import android.widget.ImageView;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentWorkerFulltimeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView imageCreate;
    @NonNull
    public final LoadingView loadingProgress;
    @NonNull
    public final RecyclerView recyclerWorkerFullTime;
    @NonNull
    public final SwipeRefreshLayout swipeFresh;
    @NonNull
    public final TextView textEmptyData;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public FragmentWorkerFulltimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means this binding observes no fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 6 slots: slot 0 is the root and slots 1 through 5 come from sViewsWithIds. A view whose
        // type does not match its cast makes construction throw.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageCreate = (ImageView) bindings[5];
        this.loadingProgress = (LoadingView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag after mapping, so bind on the same root fails afterwards.
        this.rootLayout.setTag(null);
        this.recyclerWorkerFullTime = (RecyclerView) bindings[2];
        this.swipeFresh = (SwipeRefreshLayout) bindings[1];
        this.textEmptyData = (TextView) bindings[4];
        setRootTag(root);
        // Replaces the -1 above with 1 and schedules the first rebind.
        invalidateAll();
    }

    @NonNull
    public static FragmentWorkerFulltimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkerFulltimeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's. That includes a root already bound,
        // whose tag is then null.
        if (!"layout/fragment_worker_fulltime_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentWorkerFulltimeBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentWorkerFulltimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkerFulltimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null parent and attachToRoot false: the root is returned detached for the caller to
        // place.
        return bind(inflater.inflate(R.layout.fragment_worker_fulltime, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWorkerFulltimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkerFulltimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil mapping R.layout.fragment_worker_fulltime to this
        // class.
        return (FragmentWorkerFulltimeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_worker_fulltime, root, attachToRoot, bindingComponent);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change notice is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only resets the flags under the lock, because no view here takes a bound value.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Without a child binding, pending work means only that the local flag is still set.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag value this binding uses once constructed, set here and cleared by
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Declares no variables: true is returned for any id and the value is discarded.
        return true;
    }

    static {
        // No layouts are included here, so mapBindings gets null for includes.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: R.id.swipe_fresh maps to 1, so that view is stored at bindings[1] and cast to
        // SwipeRefreshLayout as swipeFresh. R.id.image_create maps to 5, the last slot.
        sViewsWithIds.put(R.id.swipe_fresh, 1);
        sViewsWithIds.put(R.id.recycler_worker_full_time, 2);
        sViewsWithIds.put(R.id.loading_progress, 3);
        sViewsWithIds.put(R.id.text_empty_data, 4);
        sViewsWithIds.put(R.id.image_create, 5);
    }
}
