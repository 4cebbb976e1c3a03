/*
 * Wraps the inflated catalog detail layout in typed fields and keeps the included toolbar binding
 * in step with it. The static tables give each captured view and the one include a slot number.
 * The constructor has mapBindings fill a ten-slot array and copies each slot into its field. One
 * mDirtyFlags word holds pending work: bit 0 marks a toolbar change reported through
 * onFieldChange, and invalidateAll sets bit 1. executeBindings clears the word and then only runs
 * the toolbar binding, because nothing else here is bound.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.view.main.customview.CustomViewPager;
import vn.evnoro.xuong.widget.IndicatorView;

public class FragmentCatalogDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final IndicatorView indicatorImages;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final CustomViewPager pagerImages;
    @NonNull
    public final TextView textAddress;
    @NonNull
    public final TextView textCreate;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textNumber;
    @NonNull
    public final TextView textStageView;
    @NonNull
    public final TextView textViewDetail;
    @Nullable
    public final ToolbarMainBinding toolbarOrderManagementDetail;

    static {
        // The 10 is the total slot count: the root in slot 0, the toolbar include in slot 1 and
        // the eight id-mapped views in slots 2 to 9. It must equal the count passed to mapBindings
        // in the constructor.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        sIncludes = includedLayouts;
        // Registers one include under the root view at index 0. Its "toolbar_main" tag fills slot
        // 1 and is built from R.layout.toolbar_main, which is why bindings[1] holds a
        // ToolbarMainBinding rather than a view.
        includedLayouts.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each put maps a view id to its slot. A view whose id is missing here is not captured,
        // and changing a slot number means changing the matching index cast in the constructor.
        sparseIntArray.put(R.id.pager_images, 2);
        sparseIntArray.put(R.id.indicator_images, 3);
        sparseIntArray.put(R.id.text_name, 4);
        sparseIntArray.put(R.id.text_create, 5);
        sparseIntArray.put(R.id.text_address, 6);
        sparseIntArray.put(R.id.text_number, 7);
        sparseIntArray.put(R.id.text_view_detail, 8);
        sparseIntArray.put(R.id.text_stage_view, 9);
    }

    public FragmentCatalogDetailBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 1 is the number of observed children. It matches the single toolbar slot handled in
        // onFieldChange(int, Object, int).
        super(dataBindingComponent, view, 1);
        // A value of -1 has every bit set, so the binding starts fully dirty until executeBindings() clears it.
        this.mDirtyFlags = -1;
        // mapBindings walks the view tree once and returns an array indexed by the slot numbers
        // above.
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.indicatorImages = (IndicatorView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's plain tag removes the layout marker that bind checked. Calling bind
        // again on the same root therefore throws.
        this.mboundView0.setTag(null);
        this.pagerImages = (CustomViewPager) bindings[2];
        this.textAddress = (TextView) bindings[6];
        this.textCreate = (TextView) bindings[5];
        this.textName = (TextView) bindings[4];
        this.textNumber = (TextView) bindings[7];
        this.textStageView = (TextView) bindings[9];
        this.textViewDetail = (TextView) bindings[8];
        this.toolbarOrderManagementDetail = (ToolbarMainBinding) bindings[1];
        // Links the toolbar binding to this one as its container, so the toolbar's rebinds are
        // carried out through this binding's executeBindings pass.
        setContainedBinding(this.toolbarOrderManagementDetail);
        setRootTag(view);
        // Overwrites the initial -1 with 2, marks the toolbar dirty and schedules the first
        // rebind.
        invalidateAll();
    }

    @NonNull
    public static FragmentCatalogDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCatalogDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only field id 0 sets bit 0 and returns true so a rebind follows. Any other id from the
     * toolbar is ignored and returns false.
     */
    private boolean onChangeToolbarOrderManagementDetail(ToolbarMainBinding toolbarMainBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @NonNull
    public static FragmentCatalogDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // The root's tag must be this layout's marker string. A view from another layout, or one
        // already bound, reaches the RuntimeException, which names the tag it found.
        if ("layout/fragment_catalog_detail_0".equals(view.getTag())) {
            return new FragmentCatalogDetailBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentCatalogDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a container itself.
        return bind(layoutInflater.inflate(R.layout.fragment_catalog_detail, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentCatalogDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCatalogDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable DataBindingComponent dataBindingComponent) {
        // DataBindingUtil.inflate picks the binding class from the layout id, so this cast holds
        // only because the id is R.layout.fragment_catalog_detail.
        return (FragmentCatalogDetailBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_catalog_detail, viewGroup, z, dataBindingComponent);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 is the only observed child, the toolbar. Any other index is rejected.
        if (i != 0) {
            return false;
        }
        return onChangeToolbarOrderManagementDetail((ToolbarMainBinding) obj, i2);
    }

    @Override
    protected void executeBindings() {
        long j;
        // The flags are read and zeroed under the same lock that onChange and invalidateAll use. A
        // flag set after this block survives for the next pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The copied flags are not consulted. The toolbar binding runs on every pass, so its
        // pending updates land in the same pass as this binding.
        ViewDataBinding.executeBindingsOn(this.toolbarOrderManagementDetail);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so this returns true while either
        // binding is dirty.
        if (this.toolbarOrderManagementDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns 2 rather than OR-ing it in, which drops a pending toolbar bit. That is
            // covered because the toolbar itself is invalidated on the next line.
            this.mDirtyFlags = 2;
        }
        this.toolbarOrderManagementDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id and any value, and neither stores the value nor schedules a
        // rebind.
        return true;
    }
}
