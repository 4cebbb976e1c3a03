/*
 * Binds the product management screen layout: a root RelativeLayout, an inner LinearLayout, an
 * included main toolbar, a swipe-to-refresh container, a list, a loading view, an empty-data label
 * and a floating create button. The constructor maps the view tree once into eight slots through
 * the static include table and id map, keeps typed references, and attaches the toolbar as a
 * contained binding. No variables are bound; the mDirtyFlags bits record toolbar changes and full
 * invalidation, executeBindings clears them and forwards to the toolbar, and hasPendingBindings
 * checks this binding first and then the toolbar.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentManageProductHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FloatingActionButton floatCreate;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final LoadingView progressManageProduct;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SwipeRefreshLayout swipeFresh;
    @NonNull
    public final TextView textEmptyData;
    @Nullable
    public final ToolbarMainBinding toolbarManageProduct;
    /**
     * Guarded by synchronized(this); bit 1 marks a toolbar field-0 change, the value 2 is written
     * by invalidateAll, and 0 means nothing of its own is pending.
     */
    private long mDirtyFlags;

    static {
        // Eight slots: 0 the root, 1 the inner LinearLayout, 2 the toolbar, and 3 to 7 the views
        // listed in the id map.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        String[] includeNames = new String[]{"toolbar_main"};
        int[] includeIndexes = new int[]{2};
        int[] includeLayouts = new int[]{R.layout.toolbar_main};
        // The include sits under layout index 1, the inner LinearLayout, and its binding goes into
        // slot 2 from R.layout.toolbar_main.
        sIncludes.setIncludes(0, includeNames, includeIndexes, includeLayouts);
        // Slot numbers here must stay in step with the casts in the constructor; a mismatch puts
        // the wrong view into a typed field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_fresh, 3);
        sViewsWithIds.put(2131296681, 4);
        sViewsWithIds.put(R.id.progress_manage_product, 5);
        sViewsWithIds.put(R.id.text_empty_data, 6);
        sViewsWithIds.put(R.id.float_create, 7);
    }

    public FragmentManageProductHomeBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 1);
        this.mDirtyFlags = -1L;
        // Walks the tree once and fills an array of 8 by the include table and the id map.
        Object[] views = mapBindings(component, view, 8, sIncludes, sViewsWithIds);
        this.floatCreate = (FloatingActionButton)views[7];
        this.mboundView0 = (RelativeLayout)views[0];
        // Both the root and the inner layout lose their layout tags once mapping has read them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout)views[1];
        this.mboundView1.setTag(null);
        this.progressManageProduct = (LoadingView)views[5];
        this.recycler = (RecyclerView)views[4];
        this.swipeFresh = (SwipeRefreshLayout)views[3];
        this.textEmptyData = (TextView)views[6];
        this.toolbarManageProduct = (ToolbarMainBinding)views[2];
        // Registers the toolbar binding as a child, so its rebind requests go through this
        // binding.
        this.setContainedBinding(this.toolbarManageProduct);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @NonNull
    public static FragmentManageProductHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentManageProductHomeBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // A missing (null) tag or a tag from another layout throws here instead of building a
        // binding over the wrong tree.
        if (!"layout/fragment_manage_product_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentManageProductHomeBinding(component, view);
        }
    }

    @NonNull
    public static FragmentManageProductHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentManageProductHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Not attached to any parent; the result still goes through bind() and its tag check.
        return bind(inflater.inflate(R.layout.fragment_manage_product_home, null, false), component);
    }

    @NonNull
    public static FragmentManageProductHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentManageProductHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // DataBindingUtil chooses the binding for R.layout.fragment_manage_product_home and the
        // result is cast; attachToRoot decides whether the view joins root.
        return (FragmentManageProductHomeBinding)DataBindingUtil.inflate(inflater,R.layout.fragment_manage_product_home, root, attachToRoot, component);
    }

    private boolean onChangeToolbarManageProduct(ToolbarMainBinding binding, int fieldId) {
        boolean changed;
        // A field-0 notice from the toolbar ORs in bit 1 and returns true to ask for a rebind; any
        // other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId){
            case 0:
                // Slot 0 is the toolbar binding, so the object is cast to ToolbarMainBinding
                // before the field check.
                changed = onChangeToolbarManageProduct((ToolbarMainBinding) object, fieldId);
                break;
            default:
                changed = false;
                break;
        }
        return changed;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a change landing mid-execution is kept for
            // the next pass, not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // No expressions are bound here, so executing just runs the toolbar's own pending
        // bindings.
        executeBindingsOn(this.toolbarManageProduct);
    }

    @Override
    public boolean hasPendingBindings() {
        boolean result;
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                boolean pending = true;
                return pending;
            }
        }
        // Reached only when this binding's own flags are 0; the toolbar then decides the answer.
        boolean pending = this.toolbarManageProduct.hasPendingBindings();
        result = pending;
        return result;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 2 rather than adding a bit, so an earlier 1 is dropped but
            // the binding still reads as pending.
            this.mDirtyFlags = 2L;
        }
        this.toolbarManageProduct.invalidateAll();
        // Asks for executeBindings to run after both this binding and the toolbar are marked
        // dirty.
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables exist for this layout, so every id is reported handled and the value is
        // discarded.
        boolean handled = true;
        return handled;
    }
}
