/*
 * Connects the assignment-worker fragment layout to code: a constraint-layout root holding a
 * sliding-up panel, a loading view, a text, two lists and an included search toolbar with its own
 * binding. The toolbar binding is observed as local field 0, so its change notices come through
 * onFieldChange and OR value 1 into the dirty mask, while invalidateAll sets the mask to value 2
 * and also invalidates the toolbar. Pending work is the union of this mask and the toolbar's
 * state, and executeBindings clears the mask before running the toolbar's bindings in the same
 * pass.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentAssignmentWorkerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares the toolbar include under the root (slot 0), with its binding at index 1 and
        // its own layout id, so mapBindings builds that child binding.
        sIncludes.setIncludes(0, new String[]{"toolbar_material_search"}, new int[]{1}, new int[]{R.layout.toolbar_material_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.panel, 2);
        sViewsWithIds.put(R.id.image_progress, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.text, 5);
        sViewsWithIds.put(R.id.recycler_search, 6);
    }

    
    @NonNull
    public final LoadingView imageProgress;
    
    @NonNull
    public final SlidingUpPanelLayout panel;
    
    @NonNull
    public final RecyclerView recycler;
    
    @NonNull
    public final RecyclerView recyclerSearch;
    
    @NonNull
    public final TextView text;
    @Nullable
    public final ToolbarMaterialSearchBinding toolbarAssignmentWorker;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentAssignmentWorkerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, taken by setContainedBinding for the toolbar.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // The 7 must stay equal to the IncludedLayouts size and one more than the highest slot
        // used.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageProgress = (LoadingView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag then links this binding to
        // the root.
        this.mboundView0.setTag(null);
        this.panel = (SlidingUpPanelLayout) bindings[2];
        this.recycler = (RecyclerView) bindings[4];
        this.recyclerSearch = (RecyclerView) bindings[6];
        this.text = (TextView) bindings[5];
        this.toolbarAssignmentWorker = (ToolbarMaterialSearchBinding) bindings[1];
        // Toolbar becomes observed field 0, which onFieldChange() dispatches to
        // onChangeToolbarAssignmentWorker.
        setContainedBinding(this.toolbarAssignmentWorker);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs; for example, a pending toolbar value 1 becomes 2, and
            // hasPendingBindings reports either value as pending.
            this.mDirtyFlags = 2;
        }
        // Marks the included toolbar for a full rebind as well.
        this.toolbarAssignmentWorker.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this mask is 0, so the toolbar's answer decides the result.
        if (this.toolbarAssignmentWorker.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // There are no bindings of its own to apply, so the mask is just cleared.
            this.mDirtyFlags = 0;
        }
        // Runs the toolbar's pending work synchronously inside this pass.
        executeBindingsOn(this.toolbarAssignmentWorker);
    }

    @NonNull
    public static FragmentAssignmentWorkerBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_assignment_worker, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAssignmentWorkerBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // Matches the tag that the data binding build puts on this layout's root; any other tag
        // throws.
        if ("layout/fragment_assignment_worker_0".equals(view.getTag())) {
            return new FragmentAssignmentWorkerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentAssignmentWorkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAssignmentWorkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAssignmentWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAssignmentWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAssignmentWorkerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_assignment_worker, root, attachToRoot, bindingComponent);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, local field 0 with the toolbar object goes to
        // onChangeToolbarAssignmentWorker, and other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarAssignmentWorker((ToolbarMaterialSearchBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarAssignmentWorker(ToolbarMaterialSearchBinding ToolbarAssignmentWorker, int fieldId) {
        // Only field id 0, the whole-object change id, counts; other ids leave the mask untouched
        // and report no change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // OR keeps a pending invalidate: for example, 2 | 1 gives 3, which is still pending.
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
