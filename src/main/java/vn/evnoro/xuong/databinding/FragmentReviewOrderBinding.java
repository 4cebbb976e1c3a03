/*
 * Binds fragment_review_order, exposing its order list, its make-order text and a nested binding
 * for the included toolbar_main layout. In the constructor, mapBindings builds the toolbar's
 * binding from the sIncludes table and puts it in slot 1, and setContainedBinding then ties it to
 * this binding as its parent. This binding has no variables of its own, so its job is keeping the
 * toolbar in step. invalidateAll and hasPendingBindings pass through to the toolbar, a full
 * toolbar change raises bit 0x1, and executeBindings has the toolbar apply its pending work.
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
import android.widget.TextView;

import vn.evnoro.xuong.BR;
import vn.evnoro.xuong.R;

/**
 * Binding for fragment_review_order. Holds typed references to its views and to the included
 * toolbar_main binding. There are no bound variables, so it only tracks whether the toolbar needs a
 * rebind.
 */
public class FragmentReviewOrderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 is the included toolbar_main, and the views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The leading 0 says the include sits inside the view in slot 0, the root; the three
        // arrays pair the include name with slot 1 and its layout resource.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_do_make_order, 2);
        sViewsWithIds.put(R.id.recycler_review_order, 3);
    }
    // views
    @NonNull
    private final View mboundView0;
    @NonNull
    public final RecyclerView recyclerReviewOrder;
    @NonNull
    public final TextView textDoMakeOrder;
    @Nullable
    public final ToolbarMainBinding toolbarReviewOrder;

    public FragmentReviewOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one local field id, 0, which onFieldChange uses for the toolbar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerReviewOrder = (RecyclerView) bindings[3];
        this.textDoMakeOrder = (TextView) bindings[2];
        // Slot 1 holds the binding created for the include rather than a View, hence the cast to
        // ToolbarMainBinding.
        this.toolbarReviewOrder = (ToolbarMainBinding) bindings[1];
        // Registers this binding as the toolbar's parent, so the toolbar's own rebind requests are
        // routed through this binding.
        setContainedBinding(this.toolbarReviewOrder);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending 0x1 bit; the toolbar is invalidated directly on
                // the next line instead.
                mDirtyFlags = 0x2L;
        }
        toolbarReviewOrder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released: pending work in the toolbar also counts as pending
        // for this binding.
        if (toolbarReviewOrder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the toolbar, as reserved by the constructor; any other id falls
            // through and returns false.
            case 0 :
                return onChangeToolbarReviewOrder((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarReviewOrder(ToolbarMainBinding ToolbarReviewOrder, int fieldId) {
        // Only a change reported as BR._all marks the toolbar bit; a change to any single property
        // returns false and leaves the flags as they were.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass, after this binding's own flags
        // have been zeroed.
        executeBindingsOn(toolbarReviewOrder);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarReviewOrder
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static FragmentReviewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReviewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, builds the binding and adds the view to root when
        // attachToRoot is true.
        return DataBindingUtil.<FragmentReviewOrderBinding>inflate(inflater, R.layout.fragment_review_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentReviewOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReviewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout_ attributes are ignored until the view
        // is attached elsewhere.
        return bind(inflater.inflate(R.layout.fragment_review_order, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentReviewOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReviewOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constructor nulls the root's plain tag, so binding the same view twice fails this
        // check and throws.
        if (!"layout/fragment_review_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentReviewOrderBinding(bindingComponent, view);
    }
}
