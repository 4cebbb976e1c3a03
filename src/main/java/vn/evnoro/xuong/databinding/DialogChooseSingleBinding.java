/*
 * Wraps the RecyclerView of the dialog_choose_single layout in a typed field and tracks whether a
 * rebind is pending. Every static inflate and bind overload ends in the public constructor. That
 * constructor maps two slots, keeps the root LinearLayout privately and the RecyclerView publicly,
 * tags the root with this binding and marks it dirty. No variables or observed fields exist, so
 * after construction the dirty flag is the only state that changes.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import vn.evnoro.xuong.R;

public class DialogChooseSingleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * recycler_choose_single is the one child slot, slot 1; with the root in slot 0, mapBindings
     * fills two.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_choose_single, 1);
    }

    // views
    @NonNull
    public final RecyclerView recyclerChooseSingle;
    /**
     * All bits set at first; invalidateAll narrows it to bit 0 during construction.
     */
    private long mDirtyFlags = -1L;

    public DialogChooseSingleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View _root) {
        this(bindingComponent, _root, 0, ViewDataBinding.mapBindings(bindingComponent, _root, 2, sIncludes, sViewsWithIds));
    }

    private DialogChooseSingleBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount
            , LinearLayout mboundView0
            , RecyclerView recyclerChooseSingle
    ) {
        super(bindingComponent, _root, _localFieldCount);
        this.mboundView0 = mboundView0;
        // Once its layout tag is cleared, the root no longer passes the check in bind.
        this.mboundView0.setTag(null);
        this.recyclerChooseSingle = recyclerChooseSingle;
    }

    private DialogChooseSingleBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount, Object[] bindings) {
        // Slot 0 must be a LinearLayout and slot 1 a RecyclerView, or these casts throw
        // ClassCastException.
        this(bindingComponent, _root, _localFieldCount
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[1]
        );
        setRootTag(_root);
        invalidateAll();
    }

    @NonNull
    public static DialogChooseSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseSingleBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root gets no container LayoutParams; bind then checks its
        // tag.
        return bind(inflater.inflate(R.layout.dialog_choose_single, null, false), bindingComponent);
    }

    @NonNull
    public static DialogChooseSingleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseSingleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views from any other layout, or untagged ones, throw RuntimeException with the tag
        // found.
        if (!"layout/dialog_choose_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogChooseSingleBinding(bindingComponent, view);
    }

    /**
     * This varient inflates the bindings but takes in the parent view to specify the
     * LayoutParams.  If you don't want to attach to the parent view, use the
     * non-parent variant.
     */
    @NonNull
    public static DialogChooseSingleBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseSingleBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to parent only when attachToParent is true; DataBindingUtil returns this
        // layout's binding.
        return DataBindingUtil.<DialogChooseSingleBinding>inflate(inflater, R.layout.dialog_choose_single,
                parent, attachToParent, bindingComponent);

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 0, the single flag, marks a full rebind; requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit reads as pending, the all-ones start value included.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock used by invalidateAll keeps a concurrent invalidate from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * The root from slot 0, the same view getRoot returns.
     */
    @NonNull
    private final LinearLayout mboundView0;
}
