/*
 * Holds typed references to the views of the fragment_worker_other layout, each found in the
 * inflated tree by resource id: a refresh container, a list, a loading indicator, an empty-data
 * label and an image. Every static factory ends in the constructor, either by inflating the layout
 * or by wrapping a root that already exists. No variables are bound, so a rebind pass does no view
 * work and only clears the one pending flag set by invalidateAll. Callers drive the views through
 * the public fields.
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

public class FragmentWorkerOtherBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so these ids use 1 to 5 and six slots are needed.
        sViewsWithIds.put(R.id.swipe_fresh, 1);
        sViewsWithIds.put(R.id.recycler_worker_other, 2);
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
    public final RecyclerView recyclerWorkerOther;
    @NonNull
    public final SwipeRefreshLayout swipeFresh;
    @NonNull
    public final TextView textEmptyData;

    public FragmentWorkerOtherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One walk of the tree under root puts the root at index 0 and each view listed in
        // sViewsWithIds at its mapped index.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageCreate = (ImageView) bindings[5];
        this.loadingProgress = (LoadingView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout marker from the root, so once this binding exists a later bind call on
        // the same view fails the tag check.
        this.mboundView0.setTag(null);
        this.recyclerWorkerOther = (RecyclerView) bindings[2];
        this.swipeFresh = (SwipeRefreshLayout) bindings[1];
        this.textEmptyData = (TextView) bindings[4];
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the single full-rebind flag and
        // schedules the first pass.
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
        // Reads and resets the flags under the lock the writers use, so a flag set by
        // invalidateAll during a pass stays pending for the next one.
        synchronized(this) {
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
    public static FragmentWorkerOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkerOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentWorkerOtherBinding)DataBindingUtil.<FragmentWorkerOtherBinding>inflate(inflater, vn.evnoro.xuong.R.layout.fragment_worker_other, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWorkerOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkerOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied, then
        // validates and wraps the root through bind.
        return bind(inflater.inflate(vn.evnoro.xuong.R.layout.fragment_worker_other, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentWorkerOtherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkerOtherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_worker_other carries this tag; any other view is
        // rejected with its actual tag in the message.
        if (!"layout/fragment_worker_other_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWorkerOtherBinding(bindingComponent, view);
    }
}
