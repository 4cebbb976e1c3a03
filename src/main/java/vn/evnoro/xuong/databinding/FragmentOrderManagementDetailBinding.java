/*
 * Binds the order-detail fragment layout, a RelativeLayout root with nine views that have ids and
 * an included toolbar_main layout, whose ToolbarMainBinding becomes a child binding. The
 * constructor maps the tree once, registers the toolbar as a contained binding and invalidates
 * both. State passes down to the toolbar: hasPendingBindings asks it when the local flags are
 * clear, invalidateAll invalidates it, and executeBindings runs its bindings after clearing the
 * local flags. A toolbar change on field 0 sets bit 0 of mDirtyFlags, while invalidateAll uses bit
 * 1.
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

public class FragmentOrderManagementDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: the root at 0, the included toolbar at 1, and the nine ids at 2 to 10.
        sIncludes = new IncludedLayouts(11);
        // States that the root, slot 0, includes the toolbar_main layout, whose binding goes into
        // slot 1 of the array from mapBindings.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        // Each id maps to a fixed slot from 2 to 10, which the constructor reads back by the same
        // index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager_images, 2);
        sViewsWithIds.put(R.id.indicator_images, 3);
        sViewsWithIds.put(2131296876, 4);
        sViewsWithIds.put(R.id.text_create, 5);
        sViewsWithIds.put(R.id.text_address, 6);
        sViewsWithIds.put(R.id.text_number_order, 7);
        sViewsWithIds.put(R.id.text_view_detail, 8);
        sViewsWithIds.put(R.id.linear_stage_view, 9);
        sViewsWithIds.put(R.id.text_stage_view, 10);
    }

    // views
    @NonNull
    public final IndicatorView indicatorImages;
    @NonNull
    public final LinearLayout linearStageView;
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
    public final TextView textNumberOrder;
    @NonNull
    public final TextView textStageView;
    @NonNull
    public final TextView textViewDetail;
    @Nullable
    public final ToolbarMainBinding toolbarOrderManagementDetail;
    /**
     * -1 sets every bit, so the binding is pending until executeBindings() first clears it.
     */
    private long mDirtyFlags = -1;

    public FragmentOrderManagementDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the toolbar binding, which onFieldChange receives as
        // localFieldId 0.
        super(bindingComponent, root, 1);
        // views of the layout, indexed as in sIncludes and sViewsWithIds
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.indicatorImages = (IndicatorView) bindings[3];
        this.linearStageView = (LinearLayout) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root that bind() matched; setRootTag(root) then links this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.pagerImages = (CustomViewPager) bindings[2];
        this.textAddress = (TextView) bindings[6];
        this.textCreate = (TextView) bindings[5];
        this.textName = (TextView) bindings[4];
        this.textNumberOrder = (TextView) bindings[7];
        this.textStageView = (TextView) bindings[10];
        this.textViewDetail = (TextView) bindings[8];
        // Slot 1 holds the toolbar's binding rather than a view, as set up by sIncludes.
        this.toolbarOrderManagementDetail = (ToolbarMainBinding) bindings[1];
        // Records this binding as the toolbar's container, so the toolbar's rebind requests go
        // through this binding and must happen before invalidateAll touches the toolbar.
        setContainedBinding(this.toolbarOrderManagementDetail);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @NonNull
    public static FragmentOrderManagementDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderManagementDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding only for the exact layout tag; any other tag, null included, falls
        // through to the RuntimeException.
        if ("layout/fragment_order_management_detail_0".equals(view.getTag())) {
            return new FragmentOrderManagementDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentOrderManagementDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderManagementDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then relies on bind() to check the tag and
        // construct.
        return bind(inflater.inflate(R.layout.fragment_order_management_detail, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderManagementDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderManagementDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate creates the binding for this layout, and the result is cast to
        // this class.
        return (FragmentOrderManagementDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_order_management_detail, root, attachToRoot, bindingComponent);
    }

    private boolean onChangeToolbarOrderManagementDetail(ToolbarMainBinding ToolbarMainBinding, int fieldId) {
        // Only fieldId 0 is handled. It sets bit 0 and returns true so a rebind is requested; for
        // example, flags of 2 become 3. Any other fieldId leaves the flags as they are and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With the local flags at 0, pending state comes from the toolbar, so a change only in the
        // toolbar still counts.
        return this.toolbarOrderManagementDetail.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the full-rebind flag, separate from the toolbar's bit 0. The toolbar is
            // invalidated next, before requestRebind().
            this.mDirtyFlags = 2;
        }
        this.toolbarOrderManagementDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variableId and stores nothing; there are no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the toolbar registered by the constructor; other ids return false and mark
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarOrderManagementDetail((ToolbarMainBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Takes and zeroes the local flags under the lock before the child is touched.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings in the same pass as this binding.
        executeBindingsOn(this.toolbarOrderManagementDetail);
    }
}
