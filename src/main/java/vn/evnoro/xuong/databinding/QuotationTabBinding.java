/*
 * Wraps an inflated quotation_tab view tree and exposes its root and a FrameLayout, frameTab. A
 * caller obtains it through inflate or bind. bind checks the root's layout tag, and the
 * constructor casts slots 0 and 1 of the mapBindings array to the root and frameTab. A dirty flag,
 * read and written under the instance lock, tracks whether a bind pass is pending. invalidateAll
 * sets bit 0x1 and requests a rebind, hasPendingBindings reports a non-zero value, and
 * executeBindings clears it without updating any view.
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
import android.widget.FrameLayout;

import vn.evnoro.xuong.R;

/**
 * Binding for quotation_tab. It has no variables and no observable fields, so it only holds its
 * views and keeps the dirty-flag bookkeeping.
 */
public class QuotationTabBinding extends ViewDataBinding {

    /**
     * No included layouts are declared, so only the id table is used.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * frameTab's slot number comes from this table, and the constructor's cast of bindings[1]
     * depends on it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root layout, so the ids start at 1.
        sViewsWithIds.put(R.id.frame_tab, 1);
    }
    // views
    @NonNull
    public final FrameLayout frameTab;
    @NonNull
    private final View mboundView0;

    public QuotationTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots are needed: the root plus frameTab.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.frameTab = (FrameLayout) bindings[1];
        this.mboundView0 = (View) bindings[0];
        // With the layout tag cleared, the same root cannot be passed to bind a second time
        // without an exception.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 in place of the all-ones initializer and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the one flag mapped for this layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so true comes back for every id and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so the binding is never marked dirty from this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed together under the lock, so a parallel invalidateAll is
        // either seen now or stays set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static QuotationTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuotationTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<QuotationTabBinding>inflate(inflater, R.layout.quotation_tab, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static QuotationTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuotationTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.quotation_tab, null, false), bindingComponent);
    }
    @NonNull
    public static QuotationTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuotationTabBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws here with that tag in the message.
        if (!"layout/quotation_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuotationTabBinding(bindingComponent, view);
    }
}
