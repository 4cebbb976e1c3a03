/*
 * Binds the order-request fragment layout: an included toolbar_main plus six views with ids, among
 * them a CustomViewPager, a LoadingView and two TextViews. The static factories inflate or take a
 * view, check its layout tag and call the constructor. The constructor maps the tree, casts slots
 * 1 to 7, links the toolbar as a child binding and invalidates. After that, dirty state moves in
 * two bits of mDirtyFlags. Bit 0 comes from toolbar changes via onFieldChange, and bit 1 comes
 * from invalidateAll. executeBindings clears both and then runs the toolbar's bindings.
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

import vn.evnoro.xuong.R;

public class FragmentOrderRequestBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Eight slots in all. The root at 0 includes toolbar_main, whose binding is placed at slot
        // 1.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        // The six ids take slots 2 to 7, which the constructor reads back by the same indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.pager_order_request, 3);
        sViewsWithIds.put(R.id.progress_order_request_detail, 4);
        sViewsWithIds.put(R.id.linear_quotation, 5);
        sViewsWithIds.put(R.id.text_back, 6);
        sViewsWithIds.put(R.id.text_next, 7);
    }
    // views
    @NonNull
    public final View line;
    @NonNull
    public final android.widget.RelativeLayout linearQuotation;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final vn.evnoro.xuong.view.main.customview.CustomViewPager pagerOrderRequest;
    @NonNull
    public final vn.evnoro.xuong.widget.LoadingView progressOrderRequestDetail;
    @NonNull
    public final android.widget.TextView textBack;
    @NonNull
    public final android.widget.TextView textNext;
    @Nullable
    public final ToolbarMainBinding toolbarOrderRequest;
    /**
     * Every bit set at first, so hasPendingBindings is true until executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public FragmentOrderRequestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the toolbar, handled as localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // views of the layout, indexed as in sIncludes and sViewsWithIds
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // For example, R.id.line was put at 2 and is read from bindings[2]; index and cast must
        // stay in step with sViewsWithIds.
        this.line = (View) bindings[2];
        this.linearQuotation = (android.widget.RelativeLayout) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag string that bind() checked, before the root is linked to this
        // binding.
        this.mboundView0.setTag(null);
        this.pagerOrderRequest = (vn.evnoro.xuong.view.main.customview.CustomViewPager) bindings[3];
        this.progressOrderRequestDetail = (vn.evnoro.xuong.widget.LoadingView) bindings[4];
        this.textBack = (android.widget.TextView) bindings[6];
        this.textNext = (android.widget.TextView) bindings[7];
        // Slot 1 holds a ToolbarMainBinding, not a view, because of the include declared in
        // sIncludes.
        this.toolbarOrderRequest = (ToolbarMainBinding) bindings[1];
        // Links the toolbar binding to this one before setRootTag(root) and invalidateAll run.
        setContainedBinding(this.toolbarOrderRequest);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @NonNull
    public static FragmentOrderRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderRequestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Constructs only for the exact layout tag; anything else, null included, reaches the
        // RuntimeException.
        if ("layout/fragment_order_request_0".equals(view.getTag())) {
            return new FragmentOrderRequestBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentOrderRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and no attach, then goes through bind() and its tag
        // check.
        return bind(inflater.inflate(R.layout.fragment_order_request, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding for this layout, and the result is cast to
        // this class.
        return (FragmentOrderRequestBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_order_request, root, attachToRoot, bindingComponent);
    }

    private boolean onChangeToolbarOrderRequest(ToolbarMainBinding ToolbarMainBinding, int fieldId) {
        // Only fieldId 0 marks bit 0 and returns true to request a rebind; for example, flags of 2
        // become 3. Other ids return false and change nothing.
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
        // With no local bits set, the answer comes from the toolbar's own pending state.
        return this.toolbarOrderRequest.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the full-rebind flag, kept apart from the toolbar bit 0. The toolbar is
            // invalidated too, before requestRebind().
            this.mDirtyFlags = 2;
        }
        this.toolbarOrderRequest.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variableId and keeps nothing, since the binding has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is routed; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarOrderRequest((ToolbarMainBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroes the flags inside the lock, so a later onFieldChange or invalidateAll makes
            // the binding pending again.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Updates the included toolbar in the same pass, after this binding's own flags are
        // cleared.
        executeBindingsOn(this.toolbarOrderRequest);
    }
}
