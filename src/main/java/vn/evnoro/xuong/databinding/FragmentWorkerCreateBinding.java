/*
 * Connects the fragment_worker_create form layout, which has name, cost, position and note inputs,
 * start and end date texts and a create button, to typed fields. A static id-to-slot table feeds
 * mapBindings, and the constructor casts each slot to its field. bind checks the root tag, and the
 * inflate overloads end up in bind or in DataBindingUtil. The included toolbar binding is tied to
 * this one: its whole-object changes OR 1 into mDirtyFlags, invalidateAll sets 2, and
 * executeBindings clears the flags under the lock before running only the toolbar's bindings.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentWorkerCreateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonCreate;
    @NonNull
    public final EditText editCost;
    @NonNull
    public final EditText editName;
    @NonNull
    public final EditText editNote;
    @NonNull
    public final EditText editPosition;
    @NonNull
    public final LinearLayout linearDateEnd;
    @NonNull
    public final TextView textCostUnit;
    @NonNull
    public final TextView textDateEnd;
    @NonNull
    public final TextView textDateStart;
    @Nullable
    public final ToolbarMainBinding toolbarWorkerCreate;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public FragmentWorkerCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // There are 11 slots: slot 0 is the root, slot 1 is the toolbar include, and slots 2
        // through 10 are filled through sViewsWithIds. A view whose type does not match its cast
        // makes construction throw.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.buttonCreate = (Button) bindings[10];
        this.editCost = (EditText) bindings[3];
        this.editName = (EditText) bindings[2];
        this.editNote = (EditText) bindings[9];
        this.editPosition = (EditText) bindings[5];
        this.linearDateEnd = (LinearLayout) bindings[7];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the root's layout tag after mapping, so calling bind again on this root throws.
        this.rootLayout.setTag(null);
        this.textCostUnit = (TextView) bindings[4];
        this.textDateEnd = (TextView) bindings[8];
        this.textDateStart = (TextView) bindings[6];
        this.toolbarWorkerCreate = (ToolbarMainBinding) bindings[1];
        // Makes this binding the container of the toolbar binding.
        setContainedBinding(this.toolbarWorkerCreate);
        setRootTag(root);
        // Overwrites the -1 assigned above with 2 and requests a rebind.
        invalidateAll();
    }

    @NonNull
    public static FragmentWorkerCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkerCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check stops a view from another layout, or a root already bound (tag now null),
        // from being cast into these fields. The exception message shows the tag that was found.
        if (!"layout/fragment_worker_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentWorkerCreateBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentWorkerCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkerCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parent is null and attachToRoot is false, so the form root comes back detached.
        return bind(inflater.inflate(R.layout.fragment_worker_create, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWorkerCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWorkerCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid only while DataBindingUtil maps R.layout.fragment_worker_create to
        // this class.
        return (FragmentWorkerCreateBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_worker_create, root, attachToRoot, bindingComponent);
    }

    /**
     * Only field id 0 marks this binding dirty, by ORing 1 into the flags, and returns true. Other
     * ids return false and leave the flags unchanged.
     */
    private boolean onChangeToolbarWorkerCreate(ToolbarMainBinding ToolbarWorkerCreate, int fieldId) {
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
        // Local id 0 is the toolbar, the only observed field, and any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarWorkerCreate((ToolbarMainBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The snapshot and reset happen under one lock, so a flag set by another thread is either
        // taken by this pass or kept for the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // None of the form views receive values here, so the pass only runs the toolbar's pending
        // bindings.
        executeBindingsOn(this.toolbarWorkerCreate);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any local flag is set, and otherwise defers to the toolbar binding.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.toolbarWorkerCreate.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, so a pending toolbar flag of 1 is replaced by 2. The
            // toolbar is then invalidated and one rebind requested.
            this.mDirtyFlags = 2L;
        }
        this.toolbarWorkerCreate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables are declared: any id is accepted and the value dropped.
        return true;
    }

    static {
        // Example: R.id.edit_cost maps to 3, so mapBindings puts that view at bindings[3] and the
        // constructor casts it to EditText as editCost. R.id.button_create maps to 10, the last of
        // the 11 slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_name, 2);
        sViewsWithIds.put(R.id.edit_cost, 3);
        sViewsWithIds.put(R.id.text_cost_unit, 4);
        sViewsWithIds.put(R.id.edit_position, 5);
        sViewsWithIds.put(R.id.text_date_start, 6);
        sViewsWithIds.put(R.id.linear_date_end, 7);
        sViewsWithIds.put(R.id.text_date_end, 8);
        sViewsWithIds.put(R.id.edit_note, 9);
        sViewsWithIds.put(R.id.button_create, 10);
    }
}
