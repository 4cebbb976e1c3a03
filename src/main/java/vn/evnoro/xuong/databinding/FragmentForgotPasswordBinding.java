/*
 * Binds layout fragment_forgot_password, whose root is a FrameLayout: it exposes two password
 * fields, a label and a continue control, and nests one toolbar_login binding. inflate and bind
 * both lead to the constructor, which maps six slots and registers the toolbar as observed local
 * field 0. mDirtyFlags, held under the instance lock, collects full invalidations and toolbar
 * changes. executeBindings clears those flags and delegates to the toolbar, the only part with
 * work of its own.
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

public class FragmentForgotPasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView buttonContinue;
    @NonNull
    public final EditText editPassword;
    @NonNull
    public final EditText editPasswordConfirmed;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView textInputPasswordAgaine;
    @Nullable
    public final ToolbarLoginBinding toolbar;
    /**
     * Bit value 2 is a full invalidation and bit value 1 is a toolbar change. -1 sets all bits
     * before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        // Six slots: slot 0 is the root FrameLayout, slot 1 is the toolbar binding, and slots 2 to
        // 5 are the views by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The view tagged toolbar_login in the root's subtree becomes slot 1, a binding inflated
        // from R.layout.toolbar_login.
        sIncludes.setIncludes(0, new String[]{"toolbar_login"}, new int[]{1}, new int[]{R.layout.toolbar_login});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_password, 2);
        sViewsWithIds.put(R.id.text_input_password_againe, 3);
        sViewsWithIds.put(R.id.edit_password_confirmed, 4);
        sViewsWithIds.put(R.id.button_continue, 5);
    }

    public FragmentForgotPasswordBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // One observed field: the toolbar, at local id 0.
        super(component, view, 1);
        Object[] views = mapBindings(component, view, 6, sIncludes, sViewsWithIds);
        this.buttonContinue = (TextView) views[5];
        this.editPassword = (EditText) views[2];
        this.editPasswordConfirmed = (EditText) views[4];
        this.mboundView0 = (FrameLayout) views[0];
        // The root's layout tag is cleared after mapping, so bind on this view again throws.
        this.mboundView0.setTag(null);
        this.textInputPasswordAgaine = (TextView) views[3];
        this.toolbar = (ToolbarLoginBinding) views[1];
        // Registers the toolbar so its notifications arrive in onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding's own flags are nonzero or, checked outside the lock, if the
            // toolbar reports pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any toolbar bit: flags of 1 or 3 become 2.
            this.mDirtyFlags = 2;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Holds no variables, so any id is accepted without effect.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarLoginBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbar(ToolbarLoginBinding Toolbar, int fieldId) {
        // Field id 0 sets bit value 1 and asks for a rebind by returning true; for example, 0
        // becomes 1. Other ids change nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and reset share one lock, so no bit set by another thread is lost between them.
            this.mDirtyFlags = 0;
        }
        // This binding writes nothing to its own views; the pass runs the toolbar's pending
        // bindings.
        executeBindingsOn(this.toolbar);
    }

    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentForgotPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation followed by bind, so the root must carry this layout's tag.
        return bind(inflater.inflate(R.layout.fragment_forgot_password, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentForgotPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentForgotPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag does not equal this layout's tag, including null, throws, with the tag
        // in the message.
        if ("layout/fragment_forgot_password_0".equals(view.getTag())) {
            return new FragmentForgotPasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
