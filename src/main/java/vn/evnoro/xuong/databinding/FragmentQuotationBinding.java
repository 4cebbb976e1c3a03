/*
 * Binds the fragment_quotation layout: an included toolbar_main, a SegmentedTabSegmentedTab and a
 * CustomViewPager under a LinearLayout root. Unlike a plain binding, it observes the included
 * ToolbarMainBinding as local field 0, so a change reported by the toolbar sets a dirty bit here
 * and requests a rebind. The dirty flags use two bits: bit 0 for a toolbar change and bit 1 for a
 * full invalidate. Execution, invalidation and pending checks all cascade into the toolbar
 * binding.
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

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.view.main.customview.CustomViewPager;
import vn.evnoro.xuong.view.main.customview.SegmentedTabSegmentedTab;

public class FragmentQuotationBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: root at 0, toolbar include at 1, segmented tab at 2, pager at 3. The include
        // is declared on slot 0, the root.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});

        sViewsWithIds = new SparseIntArray();

        // The toolbar gets no id entry because the include record above places it in slot 1.
        sViewsWithIds.put(R.id.segmented_tab, 2);
        sViewsWithIds.put(R.id.pager_quotation, 3);
    }

    @NonNull
    public final CustomViewPager pagerQuotation;
    @NonNull
    public final SegmentedTabSegmentedTab segmentedTab;
    /**
     * Public and filled from slot 1, so callers can reach the toolbar's views directly through it.
     */
    @Nullable
    public final ToolbarMainBinding toolbarMain;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public FragmentQuotationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class there is one observed local field: the toolbar binding at
        // local id 0, which onFieldChange handles.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pagerQuotation = (CustomViewPager) bindings[3];
        this.segmentedTab = (SegmentedTabSegmentedTab) bindings[2];
        this.toolbarMain = (ToolbarMainBinding) bindings[1];
        // Makes the toolbar a child of this binding, so its rebind requests go through here.
        setContainedBinding(this.toolbarMain);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Clears both bits at once; bit 0 and bit 1 need no separate handling because no views
            // here depend on data.
            this.mDirtyFlags = 0L;
        }
        // Lets the toolbar apply its own pending bindings in the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbarMain);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is bit 1, the invalidate-all bit. Bit 0 is left for toolbar changes, so if a
            // toolbar change arrives before the next pass, the flags read 3.
            this.mDirtyFlags = 2L;
        }
        // Cascades so the included toolbar is refreshed as well in the next pass.
        this.toolbarMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Own flags are clear, but a dirty toolbar still makes this binding pending.
        if (this.toolbarMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as accepted, and nothing is stored.
        return true;
    }

    /**
     * Only field id 0 from the toolbar counts. It sets bit 0 and returns true, which makes the
     * base class schedule a rebind; any other field id returns false and leaves the flags alone.
     */
    private boolean onChangeToolbarMain(ToolbarMainBinding toolbarMain, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the toolbar, matching the count of 1 passed to super; any other local id
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarMain((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }

    @NonNull
    public static FragmentQuotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentQuotationBinding>inflate(inflater, R.layout.fragment_quotation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentQuotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentQuotationBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQuotationBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentQuotationBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQuotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then applies the tag check in bind.
        return FragmentQuotationBinding.bind(inflater.inflate(R.layout.fragment_quotation, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentQuotationBinding bind(@NonNull View view) {
        return FragmentQuotationBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQuotationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root tag passes; anything else, including a cleared tag, throws.
        if ("layout/fragment_quotation_0".equals(view.getTag())) {
            return new FragmentQuotationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
