/*
 * Binds the password-entry screen's layout: it finds the two password fields, the confirm label,
 * the continue button and the included login toolbar by slot number and exposes them as fields.
 * bind and the parentless inflate overload both end in the constructor, which maps the view tree
 * once and then calls invalidateAll. The one shared state is the dirty-flag word, guarded by this
 * object's lock. invalidateAll and toolbar changes set bits in it, hasPendingBindings reads it,
 * and executeBindings clears it before rebinding the toolbar.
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

public class FragmentInputPasswordBinding extends ViewDataBinding {
    /**
     * Six slots in all: 0 is the root, 1 the included toolbar, and 2 to 5 the views listed in
     * sViewsWithIds. The count must match the 6 passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 makes every bit read as dirty until the constructor's invalidateAll replaces
     * it with 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView buttonContinue;
    @NonNull
    public final EditText editPassword;
    @NonNull
    public final EditText editPasswordConfirmed;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView textInputPasswordAgaine;
    @Nullable
    public final ToolbarLoginBinding toolbar;
    
    static {
        // Slot 0 holds an include tagged toolbar_login, inflated from the toolbar_login layout,
        // whose binding is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar_login"}, new int[]{1}, new int[]{R.layout.toolbar_login});
        (sViewsWithIds = new SparseIntArray()).put(R.id.edit_password, 2);
        FragmentInputPasswordBinding.sViewsWithIds.put(R.id.text_input_password_againe, 3);
        FragmentInputPasswordBinding.sViewsWithIds.put(R.id.edit_password_confirmed, 4);
        FragmentInputPasswordBinding.sViewsWithIds.put(R.id.button_continue, 5);
    }
    
    public FragmentInputPasswordBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange routes to the
        // toolbar.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree once and returns an array indexed by slot. Each cast
        // below relies on the slot numbers in the static block, so a view of another type at a
        // slot fails with ClassCastException.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 6, FragmentInputPasswordBinding.sIncludes, FragmentInputPasswordBinding.sViewsWithIds);
        this.buttonContinue = (TextView) mapBindings[5];
        this.editPassword = (EditText) mapBindings[2];
        this.editPasswordConfirmed = (EditText) mapBindings[4];
        this.rootLayout = (FrameLayout) mapBindings[0];
        // Clears the layout tag that bind checked, so a second bind call on this same root reaches
        // the exception with a null tag.
        this.rootLayout.setTag((Object) null);
        this.textInputPasswordAgaine = (TextView) mapBindings[3];
        this.toolbar = (ToolbarLoginBinding) mapBindings[1];
        // Registers the toolbar as a child binding of this one.
        this.setContainedBinding((ViewDataBinding) this.toolbar);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @NonNull
    public static FragmentInputPasswordBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInputPasswordBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root whose tag names slot 0 of this layout is accepted. A view from another
        // layout, or one whose tag the constructor already cleared, throws instead.
        if ("layout/fragment_input_password_0".equals(view.getTag())) {
            return new FragmentInputPasswordBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static FragmentInputPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInputPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflating with a null parent and no attach returns a detached view, and no parent layout
        // params are applied to it.
        return bind(layoutInflater.inflate(R.layout.fragment_input_password, (ViewGroup) null, false), dataBindingComponent);
    }
    
    @NonNull
    public static FragmentInputPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInputPasswordBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // The library looks up the binding class for this layout id, and the cast holds only while
        // that lookup maps the id to this class.
        return (FragmentInputPasswordBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_input_password, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    /**
     * A field id of 0 sets bit 0x1; on top of the 2 set by invalidateAll the word becomes 3. Any
     * other field id returns false, which means no change.
     */
    private boolean onChangeToolbar(final ToolbarLoginBinding toolbarLoginBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, the toolbar, is observed; every other id returns false, so no rebind
        // is scheduled.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeToolbar((ToolbarLoginBinding) object, fieldId);
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        // Reading and zeroing the flags under the lock means a change that arrives while bindings
        // run sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // No view of this layout has its own expression, so the work is to run the toolbar's
        // pending bindings.
        this.executeBindingsOn(this.toolbar);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // With no bits of its own set, the answer still turns true when the toolbar has pending
        // work.
        return this.toolbar.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any bits already set instead of ORing with them.
            this.mDirtyFlags = 2L;
        }
        // Invalidating the child as well keeps both levels dirty before the single rebind request.
        this.toolbar.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Nothing is stored; every id and value is reported as handled.
        return true;
    }
}
