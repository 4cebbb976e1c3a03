/*
 * Exposes the RecyclerView and done Button of the dialog_choose_catalogue layout as typed fields
 * and tracks whether a rebind is pending. Every static inflate and bind overload ends in the
 * public constructor. That constructor has mapBindings fill three slots, casts each slot into its
 * field, tags the root with this binding and marks it dirty. No variables or observed fields
 * exist, so executeBindings does nothing but clear the dirty flag.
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
import android.widget.Button;
import android.widget.LinearLayout;

import vn.evnoro.xuong.R;

public class DialogChooseCatalogueBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * recycler takes slot 1 and button_done slot 2; the root sits in slot 0, hence the three slots
     * requested below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.button_done, 2);
    }

    // views
    @NonNull
    public final Button buttonDone;
    @NonNull
    public final RecyclerView recycler;
    /**
     * All bits set at first; invalidateAll in the constructor cuts it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public DialogChooseCatalogueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View _root) {
        this(bindingComponent, _root, 0, ViewDataBinding.mapBindings(bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    private DialogChooseCatalogueBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount
            , Button buttonDone
            , LinearLayout mboundView0
            , RecyclerView recycler
    ) {
        super(bindingComponent, _root, _localFieldCount);
        this.buttonDone = buttonDone;
        this.mboundView0 = mboundView0;
        // The root's layout tag is cleared, so passing this view to bind again throws.
        this.mboundView0.setTag(null);
        this.recycler = recycler;
    }

    private DialogChooseCatalogueBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount, Object[] bindings) {
        // Slot order differs from parameter order: 2 is the Button, 0 the root LinearLayout, 1 the
        // RecyclerView; changing these view types in the layout would make the casts fail.
        this(bindingComponent, _root, _localFieldCount
                , (Button) bindings[2]
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[1]
        );
        setRootTag(_root);
        invalidateAll();
    }

    @NonNull
    public static DialogChooseCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseCatalogueBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no container LayoutParams; bind then checks
        // its tag.
        return bind(inflater.inflate(R.layout.dialog_choose_catalogue, null, false), bindingComponent);
    }

    @NonNull
    public static DialogChooseCatalogueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseCatalogueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this exact layout passes; any other tag, or none, throws
        // RuntimeException.
        if (!"layout/dialog_choose_catalogue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogChooseCatalogueBinding(bindingComponent, view);
    }

    /**
     * This varient inflates the bindings but takes in the parent view to specify the
     * LayoutParams.  If you don't want to attach to the parent view, use the
     * non-parent variant.
     */
    @NonNull
    public static DialogChooseCatalogueBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseCatalogueBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into parent, attaching only when attachToParent is true; DataBindingUtil picks
        // this binding class for the layout.
        return DataBindingUtil.<DialogChooseCatalogueBinding>inflate(inflater, R.layout.dialog_choose_catalogue,
                parent, attachToParent, bindingComponent);

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and drops the value, since the layout has no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock means a concurrent invalidateAll
            // survives as a fresh pending bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
        return false;
    }


    @NonNull
    private final LinearLayout mboundView0;
}
