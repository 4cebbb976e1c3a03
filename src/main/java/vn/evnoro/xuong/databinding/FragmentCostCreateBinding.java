/*
 * Wraps the inflated cost create layout in typed fields and keeps the included toolbar binding in
 * step with it. The fields are the cost name and amount inputs, three text views for the time
 * range and the save button. Static tables give each view id and the toolbar include a slot, and
 * the constructor copies an eight-slot array from mapBindings into the fields. mDirtyFlags uses
 * bit 0 for a toolbar change reported through onFieldChange and bit 1 for invalidateAll.
 * executeBindings clears the word and only forwards the pass to the toolbar.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentCostCreateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonSave;
    @NonNull
    public final EditText editCost;
    @NonNull
    public final EditText editCostName;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView textCostIncurredTime;
    @NonNull
    public final TextView textFrom;
    @NonNull
    public final TextView textTo;
    @Nullable
    public final ToolbarMainBinding toolbarCostCreate;

    static {
        // Eight slots: the root in slot 0, the toolbar include in slot 1 and six id-mapped views
        // in slots 2 to 7. The constructor passes the same 8 to mapBindings.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        sIncludes = includedLayouts;
        // Declares the single include under the root at index 0. Its "toolbar_main" tag fills slot
        // 1 from R.layout.toolbar_main, so bindings[1] holds a ToolbarMainBinding.
        includedLayouts.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each entry ties a view id to its slot. Changing a number here means changing the
        // matching index cast in the constructor.
        sparseIntArray.put(R.id.edit_cost_name, 2);
        sparseIntArray.put(R.id.edit_cost, 3);
        sparseIntArray.put(R.id.text_from, 4);
        sparseIntArray.put(R.id.text_to, 5);
        sparseIntArray.put(R.id.text_cost_incurred_time, 6);
        sparseIntArray.put(R.id.button_save, 7);
    }

    public FragmentCostCreateBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 1 is the number of observed children, namely the toolbar in slot 0 of onFieldChange(int, Object,
        // int).
        super(dataBindingComponent, view, 1);
        this.mDirtyFlags = -1;
        // Walks the view tree once and returns the array indexed by the slot numbers above.
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.buttonSave = (Button) bindings[7];
        this.editCost = (EditText) bindings[3];
        this.editCostName = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker from the root's plain tag, so calling bind again on this root
        // throws.
        this.mboundView0.setTag(null);
        this.textCostIncurredTime = (TextView) bindings[6];
        this.textFrom = (TextView) bindings[4];
        this.textTo = (TextView) bindings[5];
        this.toolbarCostCreate = (ToolbarMainBinding) bindings[1];
        // Makes this binding the toolbar's container, so the toolbar's rebinds run through this
        // binding's executeBindings pass.
        setContainedBinding(this.toolbarCostCreate);
        setRootTag(view);
        // Replaces the initial -1 with 2, invalidates the toolbar and schedules the first rebind.
        invalidateAll();
    }

    @NonNull
    public static FragmentCostCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCostCreateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only field id 0 sets bit 0 and returns true so a rebind follows. Other ids return false and
     * change nothing.
     */
    private boolean onChangeToolbarCostCreate(ToolbarMainBinding toolbarMainBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @NonNull
    public static FragmentCostCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // The root's tag must be this layout's marker. Otherwise, including for a root already
        // bound, the RuntimeException shows the tag it found.
        if ("layout/fragment_cost_create_0".equals(view.getTag())) {
            return new FragmentCostCreateBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentCostCreateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller adds the root to a
        // container.
        return bind(layoutInflater.inflate(R.layout.fragment_cost_create, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentCostCreateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCostCreateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable DataBindingComponent dataBindingComponent) {
        return (FragmentCostCreateBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_cost_create, viewGroup, z, dataBindingComponent);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Only slot 0, the toolbar, is observed.
        if (i != 0) {
            return false;
        }
        return onChangeToolbarCostCreate((ToolbarMainBinding) obj, i2);
    }

    @Override
    protected void executeBindings() {
        long j;
        // The flags are read and zeroed under the same lock as the writers, so a flag set after
        // this block waits for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the toolbar binding on every pass whatever the copied flags hold. The input fields
        // are never written here.
        ViewDataBinding.executeBindingsOn(this.toolbarCostCreate);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts, so this is true while either binding is dirty.
        if (this.toolbarCostCreate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending toolbar bit, but the toolbar is invalidated directly on
            // the next line.
            this.mDirtyFlags = 2;
        }
        this.toolbarCostCreate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id and value, storing nothing and requesting no rebind.
        return true;
    }
}
