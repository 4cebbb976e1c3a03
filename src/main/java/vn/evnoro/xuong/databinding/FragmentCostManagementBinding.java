/*
 * Binds fragment_cost_management, exposing its id'd views and the included toolbar_main as a
 * nested binding. The constructor maps the tree into ten slots, registers the toolbar as a child
 * binding and schedules a first pass. The toolbar is observed as local field 0: when it reports a
 * whole-object change, flag bit 0 is set and a rebind follows. Each pass clears the flags and then
 * runs the toolbar's pending bindings at once, so the toolbar is updated in the same pass as this
 * binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.evnoro.xuong.BR;
import vn.evnoro.xuong.R;

/**
 * Binding for fragment_cost_management. Holds typed references to its views and to the included
 * toolbar_main binding. There are no bound variables, so it only tracks whether the toolbar needs a
 * rebind.
 */
public class FragmentCostManagementBinding extends ViewDataBinding {

    /**
     * Holds ten slots because mapBindings is asked for ten, and every index used here must be
     * below that count.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 is the included toolbar_main, and the views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include belongs to the root (index 0), is matched by the tag "toolbar_main" and goes
        // into slot 1, where the constructor reads it as a ToolbarMainBinding.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        // Each id maps to the slot the constructor casts from; for example text_total goes to slot
        // 9 and is read back as textTotal, so changing a number here means changing the matching
        // read.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_worked, 2);
        sViewsWithIds.put(R.id.linear_landing_fee, 3);
        sViewsWithIds.put(R.id.linear_power, 4);
        sViewsWithIds.put(R.id.linear_maintenance, 5);
        sViewsWithIds.put(R.id.linear_stationery_cost, 6);
        sViewsWithIds.put(R.id.linear_depreciation, 7);
        sViewsWithIds.put(R.id.text_month, 8);
        sViewsWithIds.put(R.id.text_total, 9);
    }
    // views
    @NonNull
    public final LinearLayout linearDepreciation;
    @NonNull
    public final LinearLayout linearLandingFee;
    @NonNull
    public final LinearLayout linearMaintenance;
    @NonNull
    public final LinearLayout linearPower;
    @NonNull
    public final LinearLayout linearStationeryCost;
    @NonNull
    public final LinearLayout linearWorked;
    @NonNull
    private final View mboundView0;
    @NonNull
    public final TextView textMonth;
    @NonNull
    public final TextView textTotal;
    /**
     * Annotated nullable, yet invalidateAll, hasPendingBindings and executeBindings all call it
     * directly.
     */
    @Nullable
    public final ToolbarMainBinding toolbarCostManagement;

    /**
     * The 1 passed to the superclass reserves one observed field, which onFieldChange handles as
     * field 0, the toolbar. setContainedBinding links the toolbar to this binding as its child.
     * invalidateAll is the last step, so after construction the flags are 0x2 and both bindings
     * have a rebind pending.
     */
    public FragmentCostManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.linearDepreciation = (LinearLayout) bindings[7];
        this.linearLandingFee = (LinearLayout) bindings[3];
        this.linearMaintenance = (LinearLayout) bindings[5];
        this.linearPower = (LinearLayout) bindings[4];
        this.linearStationeryCost = (LinearLayout) bindings[6];
        this.linearWorked = (LinearLayout) bindings[2];
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.textMonth = (TextView) bindings[8];
        this.textTotal = (TextView) bindings[9];
        this.toolbarCostManagement = (ToolbarMainBinding) bindings[1];
        setContainedBinding(this.toolbarCostManagement);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 1 (0x2), which the flag mapping assigns to no particular field, then also
     * invalidates the toolbar, so a full refresh covers both bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarCostManagement.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when either this binding's flags or the toolbar's own state say so; the
     * toolbar is checked only if this binding's flags are clear.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarCostManagement.hasPendingBindings()) {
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
     * Only local field 0 is observed; any other id returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarCostManagement((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, a change to the whole toolbar object, sets bit 0; for example flags 0x2 become
     * 0x2 | 0x1 = 0x3. Returning true lets the base class schedule a rebind, while any other field
     * id returns false and is ignored.
     */
    private boolean onChangeToolbarCostManagement(ToolbarMainBinding ToolbarCostManagement, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and reset under the lock; executeBindingsOn then runs the toolbar's
     * pending bindings in the same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarCostManagement);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarCostManagement
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static FragmentCostManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCostManagementBinding>inflate(inflater, R.layout.fragment_cost_management, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCostManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before the constructor maps the
        // views.
        return bind(inflater.inflate(R.layout.fragment_cost_management, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCostManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostManagementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, was not inflated from this layout and is rejected
        // with the tag in the message.
        if (!"layout/fragment_cost_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCostManagementBinding(bindingComponent, view);
    }
}
