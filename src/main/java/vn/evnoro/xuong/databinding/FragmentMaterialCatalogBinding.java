/*
 * Binds the material catalog layout: a root LinearLayout holding six LinearLayout entries for
 * wood, paint, bolts, sandpaper, beams and other materials. Views are found only by id, with no
 * includes and no bound variables, so the binding only keeps typed references and a single dirty
 * bit that invalidateAll sets and executeBindings clears.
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

public class FragmentMaterialCatalogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout linearBeam;
    @NonNull
    public final LinearLayout linearBolt;
    @NonNull
    public final LinearLayout linearOther;
    @NonNull
    public final LinearLayout linearPaint;
    @NonNull
    public final LinearLayout linearSandpager;
    @NonNull
    public final LinearLayout linearWood;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Guarded by synchronized(this); 1 after invalidateAll, 0 after executeBindings, and all bits
     * set only between construction and the first invalidateAll.
     */
    private long mDirtyFlags;

    static {
        // No included layouts, so mapBindings fills every slot from the id map or the root alone.
        sIncludes = null;
        // Slots 1 to 6 come from these ids and slot 0 is the root; the numbers must match the
        // casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_wood, 1);
        sViewsWithIds.put(R.id.linear_paint, 2);
        sViewsWithIds.put(R.id.linear_bolt, 3);
        sViewsWithIds.put(R.id.linear_sandpager, 4);
        sViewsWithIds.put(R.id.linear_beam, 5);
        sViewsWithIds.put(R.id.linear_other, 6);
    }

    public FragmentMaterialCatalogBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 0 means there are no observed local fields, which is why onFieldChange() always returns false.
        super(component, view, 0);
        this.mDirtyFlags = -1L;
        // Fills an array of 7 in one walk over the tree.
        Object[] views = mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        this.linearBeam = (LinearLayout)views[5];
        this.linearBolt = (LinearLayout)views[3];
        this.linearOther = (LinearLayout)views[6];
        this.linearPaint = (LinearLayout)views[2];
        this.linearSandpager = (LinearLayout)views[4];
        this.linearWood = (LinearLayout)views[1];
        this.mboundView0 = (LinearLayout)views[0];
        // Removes the root's layout tag after mapping has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from the view.
        this.setRootTag(view);
        // Sets the dirty bit and requests the first rebind.
        this.invalidateAll();
    }

    @NonNull
    public static FragmentMaterialCatalogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialCatalogBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // A null tag or one from another layout makes this throw rather than map views of the
        // wrong type.
        if (!"layout/fragment_material_catalog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentMaterialCatalogBinding(component, view);
        }
    }

    @NonNull
    public static FragmentMaterialCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflates without a parent, then bind() checks the tag as usual.
        return bind(inflater.inflate(R.layout.fragment_material_catalog, null, false), component);
    }

    @NonNull
    public static FragmentMaterialCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // DataBindingUtil picks the binding for R.layout.fragment_material_catalog and the result
        // is cast; attachToRoot decides whether root receives the view.
        return (FragmentMaterialCatalogBinding)DataBindingUtil.inflate(inflater,R.layout.fragment_material_catalog, root, attachToRoot, component);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long cleared = 0L;
        synchronized (this) {
            // With nothing to bind, executing only resets the flags to 0 under the lock.
            this.mDirtyFlags = cleared;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // Pending exactly when any flag bit is set; there is no child binding to ask.
            if (this.mDirtyFlags == 0L) {
                pending = false;
            } else {
                pending = true;
            }
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            long allDirty = 1L;
            // Only one bit is ever used here, so writing 1 marks everything dirty before the
            // rebind is requested.
            this.mDirtyFlags = allDirty;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables exist, so any id is accepted as handled and the value is dropped.
        boolean handled = true;
        return handled;
    }
}
