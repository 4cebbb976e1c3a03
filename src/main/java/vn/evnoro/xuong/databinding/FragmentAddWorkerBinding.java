/*
 * Connects the add-worker fragment layout to code: a relative-layout root with a worker list and
 * an included search toolbar that has its own binding. The toolbar binding is registered as
 * observed field 0; when it reports a change, onFieldChange ORs value 1 into the dirty mask, while
 * invalidateAll sets the mask to value 2 and invalidates the toolbar too. hasPendingBindings
 * checks both this mask and the toolbar, and executeBindings clears the mask and then runs the
 * toolbar's pending bindings.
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
import android.widget.RelativeLayout;

import vn.evnoro.xuong.R;

public class FragmentAddWorkerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"toolbar_material_search"}, new int[]{1}, new int[]{R.layout.toolbar_material_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_add_worker, 2);
    }

    
    @NonNull
    public final RecyclerView recyclerAddWorker;
    @Nullable
    public final ToolbarMaterialSearchBinding toolbarAddWorker;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentAddWorkerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the included toolbar binding.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Slots are 0 for the root, 1 for the toolbar binding and 2 for the worker list.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerAddWorker = (RecyclerView) bindings[2];
        this.toolbarAddWorker = (ToolbarMaterialSearchBinding) bindings[1];
        // Registers the toolbar as observed field 0, so its changes route through onFieldChange() below.
        setContainedBinding(this.toolbarAddWorker);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full invalidate, distinct from the value 1 that a toolbar change
            // sets.
            this.mDirtyFlags = 2;
        }
        // Invalidates the included binding too, so it rebinds along with this one.
        this.toolbarAddWorker.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock because it reads the toolbar's own state; for example, with
        // this mask at 0 but the toolbar dirty, the method still returns true.
        if (this.toolbarAddWorker.hasPendingBindings()) {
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
            this.mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings now, as part of this pass, after this mask is
        // cleared.
        executeBindingsOn(this.toolbarAddWorker);
    }

    @NonNull
    public static FragmentAddWorkerBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_add_worker, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAddWorkerBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_add_worker_0".equals(view.getTag())) {
            return new FragmentAddWorkerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentAddWorkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddWorkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAddWorkerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_add_worker, root, attachToRoot, bindingComponent);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is registered; any other id is not handled by this
        // binding.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarAddWorker((ToolbarMaterialSearchBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarAddWorker(ToolbarMaterialSearchBinding ToolbarAddWorker, int fieldId) {
        // Only field id 0, the whole-object change id, marks this binding dirty; for example, a
        // change with id 0 on a clean binding turns the mask from 0 into 1, so hasPendingBindings
        // reports true, while any other id returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
