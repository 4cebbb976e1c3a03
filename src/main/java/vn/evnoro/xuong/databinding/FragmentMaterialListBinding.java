/*
 * Gives typed fields for the views of the fragment_material_list layout: a header with back and
 * create images, a swipe-refresh container with a RecyclerView, an empty-data label and a
 * LoadingView. There is no include, so mapBindings receives a null includes table and ten slots,
 * with slot 0 for the root RelativeLayout and slots 1 to 9 for the views in sViewsWithIds. With no
 * includes and no observed children, the dirty state is one bit that invalidateAll sets and
 * executeBindings clears. bind checks the root's layout tag before calling the constructor, which
 * assigns the fields and then calls invalidateAll.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentMaterialListBinding extends ViewDataBinding {
    /**
     * Null because the layout has no include; mapBindings is given null for it.
     */
    private static final IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots 1 through 9; slot 0, the root, is not listed.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final FrameLayout frameSwipe;
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final ImageView imageCreate;
    @NonNull
    public final RelativeLayout linearHeader;
    @NonNull
    public final LoadingView progress;
    @NonNull
    public final RecyclerView recyclerMaterialList;
    @NonNull
    public final RelativeLayout relative;
    @NonNull
    public final SwipeRefreshLayout swipeFresh;
    @NonNull
    public final TextView textEmptyData;
    @NonNull
    public final TextView textHeader;

    /**
     * Only bit 0x1 is ever written here; the initial -1L keeps hasPendingBindings true until the
     * constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_header, 1);
        sViewsWithIds.put(R.id.image_back, 2);
        sViewsWithIds.put(R.id.text_header, 3);
        sViewsWithIds.put(R.id.swipe_fresh, 4);
        sViewsWithIds.put(R.id.recycler_material_list, 5);
        sViewsWithIds.put(R.id.text_empty_data, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.frame_swipe, 8);
        sViewsWithIds.put(R.id.image_create, 9);
    }

    public FragmentMaterialListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed children, so onFieldChange(int, Object, int) below has only a default case.
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus the nine id-matched views; each field below reads a fixed
        // slot, so these numbers must stay in step with sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.frameSwipe = (FrameLayout) bindings[8];
        this.imageBack = (ImageView) bindings[2];
        this.imageCreate = (ImageView) bindings[9];
        this.linearHeader = (RelativeLayout) bindings[1];
        this.progress = (LoadingView) bindings[7];
        this.recyclerMaterialList = (RecyclerView) bindings[5];
        this.relative = (RelativeLayout) bindings[0];
        // The root doubles as the public relative field; its layout tag is cleared after mapping.
        this.relative.setTag(null);
        this.swipeFresh = (SwipeRefreshLayout) bindings[4];
        this.textEmptyData = (TextView) bindings[6];
        this.textHeader = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    protected boolean onFieldChange(int id, Object childLocal, int localizedFromChild) {
        switch (id) {
            default:
                return false;
        }
    }

    /**
     * Only swaps the flags to 0 under the lock; no view is updated and there is no child binding
     * to run.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * With no included binding, only this binding's flags decide the result.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the single bit 0x1 and schedules a rebind through requestRebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Holds nothing; every variable id and value gives true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static FragmentMaterialListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentMaterialListBinding) DataBindingUtil.<FragmentMaterialListBinding>inflate(inflater, R.layout.fragment_material_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs bind, so the layout tag is
        // checked.
        return bind(inflater.inflate(R.layout.fragment_material_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMaterialListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Unless the root's tag equals layout/fragment_material_list_0, this throws a
        // RuntimeException whose message includes the tag found, null included.
        if (!"layout/fragment_material_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMaterialListBinding(bindingComponent, view);
    }
}
