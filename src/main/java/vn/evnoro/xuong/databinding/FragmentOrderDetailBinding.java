/*
 * Holds the views of the order detail screen: a root LinearLayout with an included main toolbar,
 * an image pager with its indicator, name and detail texts, and reject and make-order buttons.
 * mapBindings fills eight slots using the include table and id map, and the constructor casts them
 * into fields. A bitmask guarded by the object lock marks pending work. invalidateAll and toolbar
 * notices set it, and executeBindings clears it and rebinds the toolbar. The bind and inflate
 * overloads verify the layout tag before constructing.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.evnoro.xuong.BR;
import vn.evnoro.xuong.R;
import vn.evnoro.xuong.view.main.customview.CustomViewPager;
import vn.evnoro.xuong.widget.IndicatorView;

public class FragmentOrderDetailBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 is the toolbar include inside it, and 2 to 7 are the six
        // id views below. This must agree with the count given to mapBindings.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0,
                        new String[] {"toolbar_main"},
                        new int[] {1},
                        new int[] {R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        // The numbers are the slots the constructor casts from, so the pager in 2 must stay a
        // CustomViewPager and the indicator in 3 an IndicatorView.
        sViewsWithIds.put(R.id.pager_images, 2);
        sViewsWithIds.put(R.id.indicator_images, 3);
        sViewsWithIds.put(R.id.text_name, 4);
        sViewsWithIds.put(R.id.text_view_detail, 5);
        sViewsWithIds.put(R.id.button_reject_order, 6);
        sViewsWithIds.put(R.id.button_do_make_order, 7);
    }
    // views
    @NonNull
    public final Button buttonDoMakeOrder;
    @NonNull
    public final Button buttonRejectOrder;
    @NonNull
    public final IndicatorView indicatorImages;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CustomViewPager pagerImages;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textViewDetail;
    @Nullable
    public final ToolbarMainBinding toolbarOrderDetail;

    public FragmentOrderDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the single observed local field, the toolbar, which is handled as id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttonDoMakeOrder = (Button) bindings[7];
        this.buttonRejectOrder = (Button) bindings[6];
        this.indicatorImages = (IndicatorView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag once bind has accepted the view.
        this.mboundView0.setTag(null);
        this.pagerImages = (CustomViewPager) bindings[2];
        this.textName = (TextView) bindings[4];
        this.textViewDetail = (TextView) bindings[5];
        this.toolbarOrderDetail = (ToolbarMainBinding) bindings[1];
        // Registers the toolbar binding as contained so its rebinds run through this binding. It
        // is placed before invalidateAll, which calls into the field.
        setContainedBinding(this.toolbarOrderDetail);
        setRootTag(root);
        // Replaces the initial all-ones mask with 0x2, so the binding reports pending work until
        // its first executeBindings.
        invalidateAll();
    }

    /**
     * Pending if this mask is non-zero or the toolbar has work. For example, a zero mask with a
     * pending toolbar still returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarOrderDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, so a 0x1 left by an earlier toolbar notice is overwritten with
            // 0x2.
            mDirtyFlags = 0x2L;
        }
        toolbarOrderDetail.invalidateAll();
        requestRebind();
    }

    /**
     * No variables exist for this layout, so any id and value is ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is observed. Any other id returns false and leaves the mask unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarOrderDetail((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarOrderDetail(ToolbarMainBinding ToolbarOrderDetail, int fieldId) {
        // Sets 0x1 and returns true only for a whole-object notice (BR._all). Other field ids
        // return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so bits set during the toolbar rebind
        // remain for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings, the only binding work this layout has.
        executeBindingsOn(this.toolbarOrderDetail);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentOrderDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view lacking the fragment_order_detail marker tag throws here, and its tag is shown in
        // the message.
        if (!"layout/fragment_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderDetailBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_order_detail, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands the parent and attachToRoot to DataBindingUtil. The cast depends on it returning
        // this class for this layout.
        return (FragmentOrderDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_order_detail, root,
                attachToRoot, bindingComponent);
    }

    /* flag mapping
        flag 0 (0x1L): toolbarOrderDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
