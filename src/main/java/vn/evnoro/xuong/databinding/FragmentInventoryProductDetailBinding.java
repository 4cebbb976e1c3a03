/*
 * Binds the inventory product detail screen's layout. It exposes as fields an image pager and its
 * indicator, name, creation, address and number texts, a detail link text, a divider line, a
 * button row with add and export, and an included main toolbar. All views are found once by slot
 * number in the constructor, which then calls invalidateAll. A dirty-flag word, guarded by this
 * object's lock, is shared by the methods. invalidateAll and toolbar change notices set bits,
 * hasPendingBindings reads them alongside the toolbar's own state, and executeBindings clears them
 * and runs the toolbar's bindings.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.view.main.customview.CustomViewPager;
import vn.evnoro.xuong.widget.IndicatorView;

public class FragmentInventoryProductDetailBinding extends ViewDataBinding {
    /**
     * Fourteen slots: 0 is the root, 1 the toolbar, and 2 to 13 come from the id map. The count
     * must equal the 14 passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks every bit dirty until invalidateAll sets 2 during construction.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView buttonAdd;
    @NonNull
    public final TextView buttonExport;
    @NonNull
    public final IndicatorView indicatorImages;
    @NonNull
    public final LinearLayout linear;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final CustomViewPager pagerImages;
    @NonNull
    public final RelativeLayout relativeImage;
    @NonNull
    public final TextView textAddress;
    @NonNull
    public final TextView textCreate;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textNumber;
    @NonNull
    public final TextView textViewDetail;
    @Nullable
    public final ToolbarMainBinding toolbarInventoryProductDetail;
    @NonNull
    public final View viewLine;
    
    static {
        // The root in slot 0 contains an include tagged toolbar_main, inflated from the
        // toolbar_main layout, whose binding lands in slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        (sViewsWithIds = new SparseIntArray()).put(R.id.relative_image, 2);
        // Each put fixes the array index a field reads below. For example, button_export at 13
        // feeds buttonExport, so changing a number here without the matching cast breaks
        // construction.
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.pager_images, 3);
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.indicator_images, 4);
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.text_name, 5);
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.text_create, 6);
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.text_address, 7);
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.text_number, 8);
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.text_view_detail, 9);
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.viewLine, 10);
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.linear, 11);
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.button_add, 12);
        FragmentInventoryProductDetailBinding.sViewsWithIds.put(R.id.button_export, 13);
    }
    
    public FragmentInventoryProductDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed local field, id 0, stands for the included toolbar.
        super(bindingComponent, root, 1);
        // mapBindings traverses the tree once, and its result is indexed by the slots from the
        // static block.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 14, FragmentInventoryProductDetailBinding.sIncludes, FragmentInventoryProductDetailBinding.sViewsWithIds);
        this.buttonAdd = (TextView) mapBindings[12];
        this.buttonExport = (TextView) mapBindings[13];
        this.indicatorImages = (IndicatorView) mapBindings[4];
        this.linear = (LinearLayout) mapBindings[11];
        this.rootLayout = (RelativeLayout) mapBindings[0];
        // Clears the root's layout tag after mapping, so bind cannot succeed twice on this view.
        this.rootLayout.setTag((Object) null);
        this.pagerImages = (CustomViewPager) mapBindings[3];
        this.relativeImage = (RelativeLayout) mapBindings[2];
        this.textAddress = (TextView) mapBindings[7];
        this.textCreate = (TextView) mapBindings[6];
        this.textName = (TextView) mapBindings[5];
        this.textNumber = (TextView) mapBindings[8];
        this.textViewDetail = (TextView) mapBindings[9];
        this.toolbarInventoryProductDetail = (ToolbarMainBinding) mapBindings[1];
        // Registers the included toolbar as a child binding of this one.
        this.setContainedBinding((ViewDataBinding) this.toolbarInventoryProductDetail);
        // Slot 10 is cast to plain View, so any view type in the layout fits there.
        this.viewLine = (View) mapBindings[10];
        // Stores this binding on the root so it can be retrieved from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @NonNull
    public static FragmentInventoryProductDetailBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInventoryProductDetailBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a view tagged as slot 0 of this layout passes. A view already bound here has a null
        // tag and throws.
        if ("layout/fragment_inventory_product_detail_0".equals(view.getTag())) {
            return new FragmentInventoryProductDetailBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static FragmentInventoryProductDetailBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInventoryProductDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // No parent is given, so the root comes back detached and without parent layout params.
        return bind(layoutInflater.inflate(R.layout.fragment_inventory_product_detail, (ViewGroup) null, false), dataBindingComponent);
    }
    
    @NonNull
    public static FragmentInventoryProductDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentInventoryProductDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // The library resolves the layout id to a binding class, and the cast assumes it resolves
        // to this one.
        return (FragmentInventoryProductDetailBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_inventory_product_detail, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    private boolean onChangeToolbarInventoryProductDetail(final ToolbarMainBinding toolbarMainBinding, final int fieldId) {
        // A field id of 0 ORs in bit 0x1, so after invalidateAll's 2 the word reads 3. Any other
        // id returns false and leaves the flags as they are.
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
        // Only local field 0 is watched; any other id reports no change.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeToolbarInventoryProductDetail((ToolbarMainBinding) object, fieldId);
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        // The snapshot and zeroing share the lock with the flag writers, so a change made during
        // this pass marks the next one instead of vanishing.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // This layout binds no expressions of its own; the pass consists of flushing the toolbar.
        this.executeBindingsOn(this.toolbarInventoryProductDetail);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits settle the answer first, and only when they are 0 is the toolbar consulted.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.toolbarInventoryProductDetail.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 overwrites any bits already set rather than adding to them.
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated too, so both levels have work before one rebind is requested.
        this.toolbarInventoryProductDetail.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Nothing is kept; every variable id and value is reported as handled.
        return true;
    }
}
