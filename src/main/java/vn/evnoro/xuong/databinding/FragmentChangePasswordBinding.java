/*
 * Wraps the inflated change password layout in typed fields: three password inputs, a continue
 * text and a back button. Each view id has a slot from 1 to 5. mapBindings fills a six-slot array
 * with the root in slot 0, and the constructor copies the slots into fields. mDirtyFlags only
 * tells whether an invalidation is waiting, and executeBindings clears it without writing to any
 * view.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentChangePasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView buttonBack;
    @NonNull
    public final EditText editConfirmPassword;
    @NonNull
    public final EditText editCurrentPassword;
    @NonNull
    public final EditText editNewPassword;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView textContinue;

    static {
        // Slots 1 to 5 plus the root's slot 0 give the six slots requested in the constructor. A
        // new view needs an id entry, a larger count and a matching cast.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.edit_current_password, 1);
        sparseIntArray.put(R.id.edit_new_password, 2);
        sparseIntArray.put(R.id.edit_confirm_password, 3);
        sparseIntArray.put(R.id.text_continue, 4);
        sparseIntArray.put(R.id.button_back, 5);
    }

    public FragmentChangePasswordBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 0 means no child bindings are observed, which is why onFieldChange(int, Object, int) always
        // returns false.
        super(dataBindingComponent, view, 0);
        // Every bit is set at first, and invalidateAll at the end of the constructor replaces this
        // with 1.
        this.mDirtyFlags = -1;
        // Fills slots 0 to 5 in one walk of the view tree. Each cast below reads the slot given in
        // the table above.
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.buttonBack = (ImageView) bindings[5];
        this.editConfirmPassword = (EditText) bindings[3];
        this.editCurrentPassword = (EditText) bindings[1];
        this.editNewPassword = (EditText) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's plain tag drops the marker that bind checked, so binding the same
        // root again throws.
        this.mboundView0.setTag(null);
        this.textContinue = (TextView) bindings[4];
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // The root tag must equal this layout's marker. Otherwise a RuntimeException reports the
        // tag it found, including null for a root that is already bound.
        if ("layout/fragment_change_password_0".equals(view.getTag())) {
            return new FragmentChangePasswordBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates detached, with no parent and attachToRoot false, before the tag check in bind
        // runs.
        return bind(layoutInflater.inflate(R.layout.fragment_change_password, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable DataBindingComponent dataBindingComponent) {
        return (FragmentChangePasswordBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_change_password, viewGroup, z, dataBindingComponent);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is observed, so field changes are never taken up.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag word only, so the password inputs keep whatever text the user typed
        // across rebinds.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the single flag this binding sets.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id and value, keeps nothing and schedules no rebind.
        return true;
    }
}
