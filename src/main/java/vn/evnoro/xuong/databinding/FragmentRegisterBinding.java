/*
 * Binds the fragment_register layout: a FrameLayout root holding two RelativeLayout groups, a
 * label TextView, a phone EditText and a TextView used as the continue control. The constructor
 * maps these views into a 6-slot array via the id table and exposes them as public fields for the
 * caller to use. No variables are bound, so the rebind cycle just sets and clears a single dirty
 * bit. The static inflate and bind methods all end in the tag-checked bind or in DataBindingUtil.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentRegisterBinding extends ViewDataBinding {
    @NonNull
    public final TextView buttonContinue;
    @NonNull
    public final RelativeLayout groupInput;
    @NonNull
    public final RelativeLayout groupLabel;
    @NonNull
    public final EditText inputPhone;
    @NonNull
    public final TextView labelLogin;
    /**
     * The layout has no includes, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each id to a slot from 1 to 5. Slot 0 is the root, hence the array size of 6 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.group_input, 1);
        sViewsWithIds.put(R.id.group_label, 2);
        sViewsWithIds.put(R.id.label_login, 3);
        sViewsWithIds.put(R.id.input_phone, 4);
        sViewsWithIds.put(R.id.button_continue, 5);
    }

    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    public FragmentRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set, so the binding is pending until the first pass runs.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slots come from sViewsWithIds rather than field order; button_continue was put at 5, so
        // it is read from index 5.
        this.buttonContinue = (TextView) bindings[5];
        this.groupInput = (RelativeLayout) bindings[1];
        this.groupLabel = (RelativeLayout) bindings[2];
        this.inputPhone = (EditText) bindings[4];
        this.labelLogin = (TextView) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping, so binding the same view again throws in
        // bind.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are read and reset under the lock; a pass has nothing else to do because no data
        // is bound.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single full-rebind bit, then schedules a pass.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has cleared the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (count 0 in the super call), so this always returns false.
        return false;
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, inflation and binding happen together and attachToRoot is honoured.
        return DataBindingUtil.<FragmentRegisterBinding>inflate(inflater, R.layout.fragment_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentRegisterBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentRegisterBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the inflated root is detached and then bound through the tag check.
        return FragmentRegisterBinding.bind(inflater.inflate(R.layout.fragment_register, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRegisterBinding bind(@NonNull View view) {
        return FragmentRegisterBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_register carries this tag. Any other view, or one whose tag
        // was cleared by an earlier bind, throws with its tag in the message.
        if ("layout/fragment_register_0".equals(view.getTag())) {
            return new FragmentRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
