/*
 * Connects the password-change dialog layout to code: the constructor pulls the root linear layout
 * and three text fields out of the array that mapBindings builds, and exposes the fields as public
 * finals. The layout has no variables and no observed fields, so the invalidateAll, requestRebind
 * and executeBindings cycle only sets and clears a mask. Every static factory reaches the
 * constructor, either through the tag check in bind or through DataBindingUtil.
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
import android.widget.LinearLayout;

import vn.evnoro.xuong.R;

public class DialogUpdateUserPasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the mapped array is the root, so these three ids take slots 1 to 3, which the
        // constructor reads back.
        sViewsWithIds.put(R.id.old_password, 1);
        sViewsWithIds.put(R.id.new_password, 2);
        sViewsWithIds.put(R.id.new_password_1, 3);
    }

    
    @NonNull
    public final EditText newPassword;
    
    @NonNull
    public final EditText newPassword1;
    
    @NonNull
    public final EditText oldPassword;
    /**
     * Mask of pending work, read and written under synchronized(this); any nonzero value means a
     * rebind is due.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    public DialogUpdateUserPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed local fields, and there are none, which is why
        // onFieldChange just returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 4 is the root plus three mapped views; adding an id to the layout needs both this
        // count and the map raised.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newPassword = (EditText) bindings[2];
        this.newPassword1 = (EditText) bindings[3];
        this.oldPassword = (EditText) bindings[1];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the mask to its single invalidate value; requestRebind then schedules
            // executeBindings instead of running it now.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that executeBindings() uses to clear them, so a concurrent rebind is
     * not misreported.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // Clearing under the lock pairs with hasPendingBindings; no view is updated because
            // nothing is bound.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static DialogUpdateUserPasswordBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passing no parent means the parent's layout params are not applied to the root.
        return bind(inflater.inflate(R.layout.dialog_update_user_password, null, false), bindingComponent);
    }

    @NonNull
    public static DialogUpdateUserPasswordBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here; for example, a null tag
        // gives a message ending in "view:null".
        if ("layout/dialog_update_user_password_0".equals(view.getTag())) {
            return new DialogUpdateUserPasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static DialogUpdateUserPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUpdateUserPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUpdateUserPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUpdateUserPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogUpdateUserPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_update_user_password, root, attachToRoot, bindingComponent);
    }
}
