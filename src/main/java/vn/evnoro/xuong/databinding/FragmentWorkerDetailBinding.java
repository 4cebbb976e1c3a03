/*
 * Connects the fragment_worker_detail layout, with name, position, salary and date texts above a
 * RecyclerView, to typed fields. The static id table and toolbar include tell mapBindings which
 * slot each view goes to, and the constructor casts the slots into fields. Creation goes through
 * bind or inflate, with bind checking the root tag. Toolbar changes OR 1 into mDirtyFlags, and
 * invalidateAll sets it to 2. executeBindings clears the flags under the lock and runs only the
 * toolbar's bindings.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentWorkerDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recyclerWorkerDetail;
    @NonNull
    public final TextView textDate;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textPosition;
    @NonNull
    public final TextView textSalary;
    @Nullable
    public final ToolbarMainBinding toolbarWorkerDetail;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public FragmentWorkerDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // 7 slots: slot 0 is the root, slot 1 is the toolbar include, and slots 2 through 6 are
        // the ids listed in sViewsWithIds. Each cast must match the view in its slot.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root after mapping, so the root cannot pass bind's tag
        // check again.
        this.rootLayout.setTag(null);
        this.recyclerWorkerDetail = (RecyclerView) bindings[6];
        this.textDate = (TextView) bindings[5];
        this.textName = (TextView) bindings[2];
        this.textPosition = (TextView) bindings[3];
        this.textSalary = (TextView) bindings[4];
        this.toolbarWorkerDetail = (ToolbarMainBinding) bindings[1];
        setContainedBinding(this.toolbarWorkerDetail);
        setRootTag(root);
        // Writes 2 over the -1 above and schedules the first rebind.
        invalidateAll();
    }

    @NonNull
    public static FragmentWorkerDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkerDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root still tagged for this layout. A root from another layout, or one
        // already bound, throws and reports the tag it saw.
        if (!"layout/fragment_worker_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentWorkerDetailBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentWorkerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the returned root is not attached anywhere.
        return bind(inflater.inflate(R.layout.fragment_worker_detail, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWorkerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Relies on DataBindingUtil mapping R.layout.fragment_worker_detail to this class for the
        // cast to succeed.
        return (FragmentWorkerDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_worker_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Field id 0 ORs 1 into the flags and returns true. Any other id returns false without
     * touching them.
     */
    private boolean onChangeToolbarWorkerDetail(ToolbarMainBinding ToolbarWorkerDetail, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The toolbar is local id 0 and the only observed field; other ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarWorkerDetail((ToolbarMainBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags together under the lock keeps a concurrent change from
        // being lost between the two steps.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The detail texts and list get no values here, so the pass only runs the toolbar's
        // bindings.
        executeBindingsOn(this.toolbarWorkerDetail);
    }

    @Override
    public boolean hasPendingBindings() {
        // A set local flag is enough; otherwise the answer comes from the toolbar binding.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.toolbarWorkerDetail.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 2 by assignment, which replaces a toolbar flag of 1, before the toolbar is
            // invalidated and a rebind is asked for.
            this.mDirtyFlags = 2L;
        }
        this.toolbarWorkerDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables exist: every id returns true and the value is not kept.
        return true;
    }

    static {
        // Example: R.id.text_salary maps to 4, so that view lands at bindings[4] and becomes
        // textSalary. The toolbar_main include under the root fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_name, 2);
        sViewsWithIds.put(R.id.text_position, 3);
        sViewsWithIds.put(R.id.text_salary, 4);
        sViewsWithIds.put(R.id.text_date, 5);
        sViewsWithIds.put(R.id.recycler_worker_detail, 6);
    }
}
