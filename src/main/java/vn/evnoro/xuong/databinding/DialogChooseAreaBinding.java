/*
 * Binds the filter EditText and RecyclerView of the dialog_choose_area layout to typed fields and
 * tracks whether a rebind is pending. Every static inflate and bind overload reaches the public
 * constructor. That constructor maps the view tree into three slots, casts them into the fields,
 * tags the root with this binding and marks it dirty. Nothing in the layout is bound or observed,
 * so the dirty flag is the only state, and executeBindings just clears it.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import vn.evnoro.xuong.R;

public class DialogChooseAreaBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps child view ids to slots in the array mapBindings returns; slot 0 is the root, so two
     * entries here mean three slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.filter_value, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    // views
    @NonNull
    public final EditText filterValue;
    @NonNull
    public final RecyclerView recycler;
    /**
     * Starts with all bits set and is narrowed to bit 0 by invalidateAll at the end of
     * construction.
     */
    private long mDirtyFlags = -1L;

    public DialogChooseAreaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View _root) {
        this(bindingComponent, _root, 0, ViewDataBinding.mapBindings(bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    private DialogChooseAreaBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount
            , EditText filterValue
            , LinearLayout mboundView0
            , RecyclerView recycler
    ) {
        super(bindingComponent, _root, _localFieldCount);
        this.filterValue = filterValue;
        this.mboundView0 = mboundView0;
        // Clears the root's layout tag, so the same view cannot pass bind again.
        this.mboundView0.setTag(null);
        this.recycler = recycler;
    }

    private DialogChooseAreaBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount, Object[] bindings) {
        // Casts by slot, not by parameter order: 1 is the EditText, 0 the root LinearLayout, 2 the
        // RecyclerView; a view of another type in the layout throws ClassCastException.
        this(bindingComponent, _root, _localFieldCount
                , (EditText) bindings[1]
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[2]
        );
        setRootTag(_root);
        invalidateAll();
    }

    @NonNull
    public static DialogChooseAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseAreaBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_choose_area, null, false), bindingComponent);
    }

    @NonNull
    public static DialogChooseAreaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseAreaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout, including untagged ones, with a
        // RuntimeException showing the tag found.
        if (!"layout/dialog_choose_area_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogChooseAreaBinding(bindingComponent, view);
    }

    /**
     * This varient inflates the bindings but takes in the parent view to specify the
     * LayoutParams.  If you don't want to attach to the parent view, use the
     * non-parent variant.
     */
    @NonNull
    public static DialogChooseAreaBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseAreaBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into parent, attaching only when attachToParent is true, and
        // returns this layout's binding.
        return DataBindingUtil.<DialogChooseAreaBinding>inflate(inflater, R.layout.dialog_choose_area,
                parent, attachToParent, bindingComponent);

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 exists, so this marks everything for rebind before requestRebind
            // schedules executeBindings.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables; true is returned for any id and the value is not kept.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing under the same lock as invalidateAll makes hasPendingBindings false without
        // losing a concurrent invalidate.
        synchronized (this) {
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
     * The same view as the root passed to the constructor, held privately; callers reach it
     * through getRoot.
     */
    @NonNull
    private final LinearLayout mboundView0;
}
