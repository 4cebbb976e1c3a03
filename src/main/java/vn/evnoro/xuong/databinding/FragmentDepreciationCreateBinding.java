/*
 * Binds fragment_depreciation_create, giving typed fields for its inputs, date text, create button
 * and included toolbar. Construction maps eight slots, registers the toolbar as a child binding
 * and schedules a first pass. The toolbar is observed as local field 0: a whole-object change on
 * it sets flag bit 0 and asks for a rebind. A pass clears this binding's flags and immediately
 * runs the toolbar's pending bindings, so both are refreshed together.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import vn.evnoro.xuong.BR;
import vn.evnoro.xuong.R;

/**
 * Binding for fragment_depreciation_create. Holds typed references to its views and to the included
 * toolbar_main binding. There are no bound variables, so it only tracks whether the toolbar needs a
 * rebind.
 */
public class FragmentDepreciationCreateBinding extends ViewDataBinding {

    /**
     * Eight slots, matching the count passed to mapBindings: root at 0, toolbar at 1 and six id'd
     * views at 2 to 7.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 is the included toolbar_main, and the views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include is looked for under the root (index 0) by its "toolbar_main" tag and stored
        // in slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        // Ids map to slot indices that the constructor reads back; for example button_create goes
        // to slot 7 and becomes buttonCreate, so both sides must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_name, 2);
        sViewsWithIds.put(R.id.edit_cost, 3);
        sViewsWithIds.put(R.id.text_date, 4);
        sViewsWithIds.put(R.id.edit_number, 5);
        sViewsWithIds.put(R.id.edit_total_used_time, 6);
        sViewsWithIds.put(R.id.button_create, 7);
    }
    // views
    @NonNull
    public final Button buttonCreate;
    @NonNull
    public final EditText editCost;
    @NonNull
    public final EditText editName;
    @NonNull
    public final EditText editNumber;
    @NonNull
    public final EditText editTotalUsedTime;
    @NonNull
    private final View mboundView0;
    @NonNull
    public final TextView textDate;
    /**
     * Annotated nullable, but the invalidation, pending-check and execution methods all use it
     * without a null test.
     */
    @Nullable
    public final ToolbarMainBinding toolbarDepreciationCreate;

    /**
     * The superclass is given one observed field, the toolbar at local field 0. Each view is cast
     * from the slot that sViewsWithIds assigned to its id. setContainedBinding links the toolbar
     * to this binding as its child, and the final invalidateAll leaves the flags at 0x2 with a
     * rebind requested.
     */
    public FragmentDepreciationCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttonCreate = (Button) bindings[7];
        this.editCost = (EditText) bindings[3];
        this.editName = (EditText) bindings[2];
        this.editNumber = (EditText) bindings[5];
        this.editTotalUsedTime = (EditText) bindings[6];
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.textDate = (TextView) bindings[4];
        this.toolbarDepreciationCreate = (ToolbarMainBinding) bindings[1];
        setContainedBinding(this.toolbarDepreciationCreate);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes 0x2, the bit the flag mapping assigns to no field, and invalidates the toolbar too
     * before asking for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarDepreciationCreate.invalidateAll();
        requestRebind();
    }

    /**
     * This binding's flags are checked first; if they are clear, the toolbar's pending state
     * decides the answer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarDepreciationCreate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Any local field id other than 0 is not observed and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarDepreciationCreate((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all: the flags gain bit 0, so after construction they would go from 0x2
     * to 0x3. Returning true lets the base class schedule a rebind; other field ids leave the
     * flags unchanged.
     */
    private boolean onChangeToolbarDepreciationCreate(ToolbarMainBinding ToolbarDepreciationCreate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * After the locked copy-and-reset of the flags, executeBindingsOn runs the toolbar's pending
     * bindings synchronously in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarDepreciationCreate);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarDepreciationCreate
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static FragmentDepreciationCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDepreciationCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentDepreciationCreateBinding>inflate(inflater, R.layout.fragment_depreciation_create, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDepreciationCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDepreciationCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so bind can check the root tag.
        return bind(inflater.inflate(R.layout.fragment_depreciation_create, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDepreciationCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDepreciationCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's, including an untagged view, and shows
        // the tag found.
        if (!"layout/fragment_depreciation_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDepreciationCreateBinding(bindingComponent, view);
    }
}
