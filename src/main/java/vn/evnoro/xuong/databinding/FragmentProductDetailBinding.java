/*
 * Gives typed access to the views of the fragment_product_detail layout and nests the binding of
 * an included toolbar_main layout inside it. The constructor lets mapBindings fill nine slots, one
 * of which is the toolbar's own binding object, then registers that child with setContainedBinding
 * so its changes come back through onFieldChange. Dirty bit 0x2 marks this binding as invalid and
 * bit 0x1 marks a whole-toolbar change. invalidateAll, hasPendingBindings and executeBindings each
 * pass along to the child as well, so the two bindings are refreshed together.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.BR;
import vn.evnoro.xuong.R;

public class FragmentProductDetailBinding extends ViewDataBinding {
    
    /**
     * Size 9 matches the slot count, and the static block records that the root, slot 0, contains
     * one include whose binding goes in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_main"},
            new int[] {1},
            new int[] {vn.evnoro.xuong.R.layout.toolbar_main});
        // Slots 2 to 8 map ids to plain views; for example, R.id.text_done is slot 8 and becomes
        // textDone.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_size_s, 2);
        sViewsWithIds.put(R.id.button_size_m, 3);
        sViewsWithIds.put(R.id.button_size_l, 4);
        sViewsWithIds.put(R.id.recycler_product_detail, 5);
        sViewsWithIds.put(R.id.linear, 6);
        sViewsWithIds.put(R.id.text_price_view, 7);
        sViewsWithIds.put(R.id.text_done, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button buttonSizeL;
    @NonNull
    public final Button buttonSizeM;
    @NonNull
    public final Button buttonSizeS;
    @NonNull
    public final LinearLayout linear;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerProductDetail;
    @NonNull
    public final TextView textDone;
    @NonNull
    public final TextView textPriceView;
    @Nullable
    public final ToolbarMainBinding toolbarReviewOrder;

    public FragmentProductDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which is used for the toolbar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonSizeL = (Button) bindings[4];
        this.buttonSizeM = (Button) bindings[3];
        this.buttonSizeS = (Button) bindings[2];
        this.linear = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerProductDetail = (RecyclerView) bindings[5];
        this.textDone = (TextView) bindings[8];
        this.textPriceView = (TextView) bindings[7];
        // Slot 1 holds a ToolbarMainBinding rather than a View, because sIncludes marked it as an
        // included layout.
        this.toolbarReviewOrder = (ToolbarMainBinding) bindings[1];
        // Without this registration the toolbar's changes would never reach onFieldChange.
        setContainedBinding(this.toolbarReviewOrder);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites the flags with 0x2, which also drops a pending 0x1, because the
                // toolbar is invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
        toolbarReviewOrder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the toolbar counts as pending here even when this binding's own
        // flags are zero.
        if (toolbarReviewOrder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarReviewOrder((vn.evnoro.xuong.databinding.ToolbarMainBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarReviewOrder(vn.evnoro.xuong.databinding.ToolbarMainBinding ToolbarReviewOrder, int fieldId) {
        // Only a change to every field (BR._all) sets bit 0x1 and returns true. Any other field id
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the toolbar's own pending bindings. The child keeps its own flags, so this call is
        // what refreshes it.
        executeBindingsOn(toolbarReviewOrder);
    }

    @NonNull
    public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentProductDetailBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_product_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_product_detail, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProductDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static FragmentProductDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout's tag string, a null tag included, is
        // rejected with a RuntimeException.
        if (!"layout/fragment_product_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProductDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): toolbarReviewOrder
        flag 1 (0x2L): null
    flag mapping end*/
}
