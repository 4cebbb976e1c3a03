/*
 * Binds fragment_user_info: a LinearLayout root holding an included toolbar_main layout as a
 * nested ToolbarMainBinding, a CircleImageView avatar, name, phone, email and user-name TextViews,
 * and a password-change LinearLayout. The nested binding is watched as local field 0, and this
 * binding forwards invalidateAll, hasPendingBindings and executeBindings to it, so both rebind
 * together. Bit 0x2 marks a full invalidation and bit 0x1 a reported toolbar change; no other data
 * is bound here.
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

import de.hdodenhof.circleimageview.CircleImageView;

import vn.evnoro.xuong.R;

public class FragmentUserInfoBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: the root in 0, the include in 1 and ids in 2 to 7. The include in view 0
        // tagged toolbar_main becomes a ToolbarMainBinding in slot 1.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] { "toolbar_main" }, new int[] { 1 }, new int[] { R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        // Id entries begin at 2 because slot 1 is reserved for the included toolbar.
        sViewsWithIds.put(R.id.image_avatar, 2);
        sViewsWithIds.put(R.id.text_name, 3);
        sViewsWithIds.put(R.id.text_phone, 4);
        sViewsWithIds.put(R.id.text_email, 5);
        sViewsWithIds.put(R.id.linear_password_change, 6);
        sViewsWithIds.put(R.id.user_name, 7);
    }

    // views
    @NonNull
    public final CircleImageView imageAvatar;
    @NonNull
    public final LinearLayout linearPasswordChange;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView textEmail;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textPhone;
    @Nullable
    public final ToolbarMainBinding toolbarUserInfo;
    @NonNull
    public final TextView userName;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the nested toolbar binding at id 0.
        super(bindingComponent, root, 1);
        // map the layout's views by their binding index
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imageAvatar = (CircleImageView) bindings[2];
        this.linearPasswordChange = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textEmail = (TextView) bindings[5];
        this.textName = (TextView) bindings[3];
        this.textPhone = (TextView) bindings[4];
        // Assigned before invalidateAll() runs at the end of the constructor, which calls into it.
        this.toolbarUserInfo = (ToolbarMainBinding) bindings[1];
        // Makes this binding the container of the toolbar binding.
        setContainedBinding(this.toolbarUserInfo);
        this.userName = (TextView) bindings[7];
        setRootTag(root);
        // Leaves bit 0x2 set and the toolbar invalidated, so the first executeBindings runs for
        // both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidation sets 0x2 alone and drops any pending 0x1, because the assignment
            // overwrites the field.
            mDirtyFlags = 0x2L;
        }
        toolbarUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if either this binding's bits or the nested toolbar's bindings are
            // outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id reports success; the value is not kept.
        boolean variableSet = true;
        return variableSet;
    }

    // an observed field changed
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the toolbar; anything else yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarUserInfo((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarUserInfo(ToolbarMainBinding ToolbarUserInfo, int fieldId) {
        // Example: with flags at 0, a toolbar report with fieldId 0 makes them 0x1 and returns
        // true, while fieldId 1 leaves them at 0 and returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // executes the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and reset happen together under the lock; bits set afterwards wait for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The nested toolbar's own bindings run in this same pass.
        executeBindingsOn(toolbarUserInfo);
        // batch finished
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentUserInfoBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_user_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach; the new view goes through bind() and its tag check.
        return bind(inflater.inflate(R.layout.fragment_user_info, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views whose tag is not this layout's marker. A null tag also fails, because
        // equals is called on the literal.
        if (!"layout/fragment_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): toolbarUserInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
