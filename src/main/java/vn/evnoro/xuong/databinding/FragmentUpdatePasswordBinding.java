/*
 * Binds fragment_update_password, whose root FrameLayout contains an included toolbar_login layout
 * held as a nested ToolbarLoginBinding, plus two EditText fields and two TextView buttons. The
 * nested binding is watched as local field 0, and invalidateAll, hasPendingBindings and
 * executeBindings each pass on to it, so the toolbar rebinds whenever this binding does. Dirty bit
 * 0x1 records a change reported by the toolbar and bit 0x2 records a full invalidation.
 * executeBindings clears both bits and runs the toolbar's pending bindings.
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

public class FragmentUpdatePasswordBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six is the total slot count: the root, the include and four ids. The include entry says
        // that view 0 holds an include tagged toolbar_login, bound from R.layout.toolbar_login
        // into slot 1.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] { "toolbar_login" }, new int[] { 1 }, new int[] { R.layout.toolbar_login});
        // Ids start at slot 2 because slot 1 is taken by the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_password, 2);
        sViewsWithIds.put(R.id.input_password_1, 3);
        sViewsWithIds.put(R.id.button_continue, 4);
        sViewsWithIds.put(R.id.button_ignored, 5);
    }

    // views
    @NonNull
    public final TextView buttonContinue;
    @NonNull
    public final TextView buttonIgnored;
    @NonNull
    public final EditText inputPassword;
    @NonNull
    public final EditText inputPassword1;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    public final ToolbarLoginBinding toolbar;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUpdatePasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, used for the nested toolbar binding.
        super(bindingComponent, root, 1);
        // map the layout's views by their binding index
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonContinue = (TextView) bindings[4];
        this.buttonIgnored = (TextView) bindings[5];
        // Slot 2 is the view with id input_password, cast here to EditText.
        this.inputPassword = (EditText) bindings[2];
        this.inputPassword1 = (EditText) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Must be assigned before invalidateAll() at the end of the constructor, which calls
        // toolbar.invalidateAll().
        this.toolbar = (ToolbarLoginBinding) bindings[1];
        // The toolbar is registered as local field 0, so its changes reach onChangeToolbar through
        // onFieldChange().
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets bit 0x2 and invalidates the toolbar as well, so both are pending after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; bit 0x1 is left for toolbar changes.
            mDirtyFlags = 0x2L;
        }
        // Marks the nested binding dirty too, so its own views are refreshed in the same pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's flags are checked first; if they are clear, the answer comes from the
            // toolbar's pending state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variableId without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    // an observed field changed
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarLoginBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarLoginBinding Toolbar, int fieldId) {
        // fieldId 0 sets bit 0x1 and reports a change; other field ids are ignored. Example: the
        // flags go from 0 to 0x1 after such a change, or from 0x2 to 0x3 if a full invalidation
        // was still pending.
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
            // Read and reset under the lock, so bits set by a concurrent change survive for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings after this binding's flags are cleared.
        executeBindingsOn(toolbar);
        // batch finished
    }

    @NonNull
    public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentUpdatePasswordBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_update_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind() checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_update_password, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentUpdatePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUpdatePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any root that is not tagged as this layout.
        if (!"layout/fragment_update_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUpdatePasswordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
