/*
 * Gives typed access to the views of the fragment_worker_parttime layout: a refresh container, a
 * list, a loading indicator, an empty-data label and an image, each located in the inflated tree
 * by resource id. The inflate and bind factories all finish in the constructor, which maps the
 * views and requests a first pass. With no bound variables, executeBindings changes no view; it
 * only clears the single flag that invalidateAll raises, and callers work with the public view
 * fields.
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

public class FragmentWorkerParttimeBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers for mapBindings; slot 0 belongs to the root, so the five ids take 1 to 5
        // and the array holds six.
        sViewsWithIds.put(R.id.swipe_fresh, 1);
        sViewsWithIds.put(R.id.recycler_worker_part_time, 2);
        sViewsWithIds.put(R.id.loading_progress, 3);
        sViewsWithIds.put(R.id.text_empty_data, 4);
        sViewsWithIds.put(R.id.image_create, 5);
    }
    // views
    @NonNull
    public final ImageView imageCreate;
    @NonNull
    public final LoadingView loadingProgress;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerWorkerPartTime;
    @NonNull
    public final SwipeRefreshLayout swipeFresh;
    @NonNull
    public final TextView textEmptyData;

    public FragmentWorkerParttimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A single pass over the tree under root fills the six slots, so each public field below
        // is a cast of one slot, and a view of another type at that id fails here with a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageCreate = (ImageView) bindings[5];
        this.loadingProgress = (LoadingView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // With the root's layout tag cleared, calling bind again on this root fails its tag check.
        this.mboundView0.setTag(null);
        this.recyclerWorkerPartTime = (RecyclerView) bindings[2];
        this.swipeFresh = (SwipeRefreshLayout) bindings[1];
        this.textEmptyData = (TextView) bindings[4];
        setRootTag(root);
        // Overwrites the all-ones start value of mDirtyFlags with 0x1 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True between invalidateAll and the next executeBindings, the one place in this class
        // that resets the flags to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags out under the writers' lock keeps a flag raised mid-pass pending
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static FragmentWorkerParttimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkerParttimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates fragment_worker_parttime under root, attaching only when attachToRoot is true,
        // and returns its binding.
        return (FragmentWorkerParttimeBinding)DataBindingUtil.<FragmentWorkerParttimeBinding>inflate(inflater, vn.evnoro.xuong.R.layout.fragment_worker_parttime, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWorkerParttimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkerParttimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes are dropped; bind then checks the
        // tag and wraps the root.
        return bind(inflater.inflate(vn.evnoro.xuong.R.layout.fragment_worker_parttime, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentWorkerParttimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkerParttimeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from any other layout fails here, with its actual tag in the message.
        if (!"layout/fragment_worker_parttime_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWorkerParttimeBinding(bindingComponent, view);
    }
}
