/*
 * Binds the views of the fragment_product_material_create layout to typed fields, with no data
 * variables to apply. The static inflate and bind methods lead into the constructor. The
 * constructor has mapBindings place the root and six tagged views in an array using the id table,
 * then casts each slot into its field. The dirty flags only track whether a rebind pass is
 * pending, and executeBindings just clears them because nothing in this layout is bound to data.
 * bind rejects any view whose tag is not this layout's root tag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentProductMaterialCreateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageAddMaterial;
    @NonNull
    public final LoadingView progressProductMaterial;
    @NonNull
    public final RecyclerView recyclerProductMaterial;
    @NonNull
    public final RelativeLayout relativeProductMaterial;
    @NonNull
    public final TextView textMaterialContinue;
    @NonNull
    public final View viewLine;
    /**
     * Null because this layout has no include tags, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // ids start at 1 and the array needs 7 slots.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.recycler_product_material, 1);
        sViewsWithIds.put(R.id.progress_product_material, 2);
        sViewsWithIds.put(R.id.relative_product_material, 3);
        sViewsWithIds.put(R.id.viewLine, 4);
        sViewsWithIds.put(R.id.text_material_continue, 5);
        sViewsWithIds.put(R.id.image_add_material, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bit set of pending changes. Bit 0 is the only one this binding uses, and it means a full
     * rebind is due.
     */
    private long mDirtyFlags;

    public FragmentProductMaterialCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits start set until invalidateAll below narrows them to 1. Either way,
        // hasPendingBindings reports true until the first executeBindings pass.
        this.mDirtyFlags = -1L;
        // Walks the view tree under root once and returns an array of 7 whose indexes match
        // sViewsWithIds; for example, the view with R.id.image_add_material lands at index 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageAddMaterial = (ImageView) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, so calling bind again on this same root view
        // finds a null tag and throws.
        this.mboundView0.setTag(null);
        this.progressProductMaterial = (LoadingView) bindings[2];
        this.recyclerProductMaterial = (RecyclerView) bindings[1];
        this.relativeProductMaterial = (RelativeLayout) bindings[3];
        this.textMaterialContinue = (TextView) bindings[5];
        this.viewLine = (View) bindings[4];
        // Attaches this binding to the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock, so a concurrent invalidateAll either lands
        // before the clear or stays set for the next pass.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id without storing anything; this layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observable fields (the count is 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @NonNull
    public static FragmentProductMaterialCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent available, DataBindingUtil inflates and binds in one step and honours
        // attachToRoot.
        return DataBindingUtil.<FragmentProductMaterialCreateBinding>inflate(inflater, R.layout.fragment_product_material_create, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProductMaterialCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentProductMaterialCreateBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductMaterialCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentProductMaterialCreateBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductMaterialCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the result is not attached anywhere, then binds it through
        // the tag check.
        return FragmentProductMaterialCreateBinding.bind(inflater.inflate(R.layout.fragment_product_material_create, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProductMaterialCreateBinding bind(@NonNull View view) {
        return FragmentProductMaterialCreateBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductMaterialCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout's root carries this tag. Other views, and this
        // view once the constructor has cleared its tag, reach the exception.
        if ("layout/fragment_product_material_create_0".equals(view.getTag())) {
            return new FragmentProductMaterialCreateBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
