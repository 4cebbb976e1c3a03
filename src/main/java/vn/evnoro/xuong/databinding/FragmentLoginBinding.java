/*
 * Binds the login screen layout by walking the inflated view tree once, keeping typed references
 * to its buttons, inputs and label, and wrapping the included toolbar in its own
 * ToolbarLoginBinding. The static include table and id map tell mapBindings which slot each view
 * goes into, and the constructor reads the slots back by the same indexes. No variables are bound,
 * so a rebind only runs the toolbar's pending bindings, steered by the mDirtyFlags bits that
 * onChangeToolbar, executeBindings, hasPendingBindings and invalidateAll share under the object's
 * lock.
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
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView buttonContinue;
    @NonNull
    public final TextView buttonForgotPassword;
    @NonNull
    public final EditText inputPassword;
    @NonNull
    public final EditText inputPhone;
    @NonNull
    public final TextView labelLogin;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    public final ToolbarLoginBinding toolbar;
    /**
     * Dirty bits read and written only inside synchronized(this): onChangeToolbar ORs in 1,
     * invalidateAll writes 2, and 0 means nothing of this binding's own is pending.
     */
    private long mDirtyFlags;

    static {
        // Seven slots: 0 is the root FrameLayout, 1 the included toolbar, and 2 to 6 the views
        // found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        String[] includeNames = new String[]{"toolbar_login"};
        int[] includeIndexes = new int[]{1};
        int[] includeLayouts = new int[]{R.layout.toolbar_login};
        // Layout index 0, the root, holds one include named toolbar_login, whose binding goes into
        // slot 1 and is inflated from R.layout.toolbar_login.
        sIncludes.setIncludes(0, includeNames, includeIndexes, includeLayouts);
        // Each entry pairs a view id with its slot, and those slot numbers must match the casts in
        // the constructor, or a view would be cast to the wrong type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_login, 2);
        sViewsWithIds.put(2131296559, 3);
        sViewsWithIds.put(2131296557, 4);
        sViewsWithIds.put(R.id.button_continue, 5);
        sViewsWithIds.put(R.id.button_forgot_password, 6);
    }

    public FragmentLoginBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 1 is the number of observed local fields. The toolbar binding is the only one, and
        // onFieldChange() receives it as localFieldId 0.
        super(component, view, 1);
        // Starts with every bit set, though invalidateAll at the end of the constructor replaces
        // this with 2.
        this.mDirtyFlags = -1L;
        Object[] views = mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        this.buttonContinue = (TextView)views[5];
        this.buttonForgotPassword = (TextView)views[6];
        this.inputPassword = (EditText)views[4];
        this.inputPhone = (EditText)views[3];
        this.labelLogin = (TextView)views[2];
        this.mboundView0 = (FrameLayout)views[0];
        // Removes the root's layout tag, which bind() checked and mapping has now used.
        this.mboundView0.setTag(null);
        this.toolbar = (ToolbarLoginBinding)views[1];
        // Makes this binding the toolbar binding's container, so rebinds the toolbar asks for are
        // routed through this binding.
        this.setContainedBinding(this.toolbar);
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view) {
        // Uses whatever default component was set app-wide, which is null if none was.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // A root with no tag (null) or with another layout's tag fails this check and throws,
        // naming the tag it found.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentLoginBinding(component, view);
        }
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflated with no parent and not attached, then run through bind(), so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.fragment_login, null, false), component);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return (FragmentLoginBinding)DataBindingUtil.inflate(inflater,R.layout.fragment_login, root, attachToRoot, component);
    }

    private boolean onChangeToolbar(ToolbarLoginBinding binding, int fieldId) {
        boolean changed;
        // Only field 0 counts: it sets bit 1 and returns true so a rebind is requested, while any
        // other id returns false and leaves the flags alone; flags 0 with fieldId 0 become 1.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId){
            case 0:
                changed = onChangeToolbar((ToolbarLoginBinding) object, fieldId);
                break;
            default:
                changed = false;
                break;
        }
        return changed;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving while bindings run sets the
            // bits again for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        boolean result;
        synchronized (this) {
            // Any own dirty bit answers true at once, without asking the toolbar.
            if (this.mDirtyFlags != 0L) {
                boolean pending = true;
                return pending;
            }
        }
        // With own flags at 0, as right after executeBindings, the answer depends on the toolbar
        // alone.
        boolean pending = this.toolbar.hasPendingBindings();
        result = pending;
        return result;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 1 becomes 2; either way the value is non-zero
            // and a rebind stays pending.
            this.mDirtyFlags = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // The layout declares no variables, so any id and value are reported as handled and
        // nothing is stored.
        boolean handled = true;
        return handled;
    }
}
