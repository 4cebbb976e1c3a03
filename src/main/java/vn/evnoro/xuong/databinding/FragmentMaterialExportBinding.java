/*
 * Gives typed access to the views of the fragment_material_export layout: a sliding-up panel, a
 * name label, a LoadingView, two RecyclerViews and the binding of the included
 * toolbar_material_search layout. mapBindings places each view in a 7-slot array, with the root
 * ConstraintLayout at 0, the toolbar include at 1 and the id-matched views at 2 to 6. The
 * constructor copies the slots into fields, links the toolbar as a contained binding and
 * invalidates everything. After that, toolbar changes and full invalidations set bits in
 * mDirtyFlags until executeBindings clears them and runs the toolbar's own bindings.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentMaterialExportBinding extends ViewDataBinding {
    /**
     * Holds 7 entries, one per slot; slot 0 declares a single include, toolbar_material_search,
     * placed at slot 1.
     */
    private static final IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots 2 through 6; slots 0 and 1 are the root and the include, so they are
     * not listed here.
     */
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootView;
    @NonNull
    public final LoadingView imageProgress;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RecyclerView recyclerSearch;
    @NonNull
    public final SlidingUpPanelLayout spannel;
    @NonNull
    public final TextView textName;
    @Nullable
    public final ToolbarMaterialSearchBinding toolbarMaterialExport;

    /**
     * -1L sets every bit, so a pending rebind is reported from the start; the constructor's
     * invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_material_search"}, new int[]{1}, new int[]{R.layout.toolbar_material_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spannel, 2);
        sViewsWithIds.put(R.id.text_name, 3);
        sViewsWithIds.put(R.id.image_progress, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.recycler_search, 6);
    }

    public FragmentMaterialExportBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed child, the toolbar include, handled as id 0 in onFieldChange(int, Object, int).
        super(bindingComponent, root, 1);
        // Fills a 7-slot array in one pass over the view tree; the fields below take their views
        // from fixed slots, so slot numbers here must match the static tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageProgress = (LoadingView) bindings[4];
        this.rootView = (ConstraintLayout) bindings[0];
        // Removes the layout tag from the root once the slots have been mapped.
        this.rootView.setTag(null);
        this.recycler = (RecyclerView) bindings[5];
        this.recyclerSearch = (RecyclerView) bindings[6];
        this.spannel = (SlidingUpPanelLayout) bindings[2];
        this.textName = (TextView) bindings[3];
        this.toolbarMaterialExport = (ToolbarMaterialSearchBinding) bindings[1];
        // Links the toolbar binding as a child of this one; the methods below also forward
        // invalidation, pending checks and execution to it.
        setContainedBinding(this.toolbarMaterialExport);
        setRootTag(root);
        // Comes last, after every field including the toolbar is set, because invalidateAll uses
        // the toolbar field.
        invalidateAll();
    }

    /**
     * Only field id 0 reported by the toolbar sets bit 0x1 and returns true; after the constructor
     * the flags go from 0x2 to 0x3, and any other id is ignored with false.
     */
    private boolean onChangeToolbarMaterialExport(ToolbarMaterialSearchBinding toolbarMaterialExport, int localizedFromChild) {
        if (localizedFromChild == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only observed child id 0, the toolbar include, is handled; every other id returns false.
     */
    protected boolean onFieldChange(int id, Object childLocal, int localizedFromChild) {
        switch (id) {
            case 0: {
                return onChangeToolbarMaterialExport((ToolbarMaterialSearchBinding) childLocal, localizedFromChild);
            }
            default:
                return false;
        }
    }

    /**
     * Taking the flags and zeroing them inside one synchronized block means a change flagged
     * during this call is kept for the next pass rather than lost.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarMaterialExport);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are clear, so the toolbar's state decides the
        // result.
        if (toolbarMaterialExport.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Sets this binding to 0x2 and also invalidates the toolbar, so both are rebound on the
        // next pass.
        toolbarMaterialExport.invalidateAll();
        requestRebind();
    }

    /**
     * Keeps nothing; every variable id and value gives true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static FragmentMaterialExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentMaterialExportBinding) DataBindingUtil.<FragmentMaterialExportBinding>inflate(inflater, R.layout.fragment_material_export, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMaterialExportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and hands the root to bind, which checks the tag.
        return bind(inflater.inflate(R.layout.fragment_material_export, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMaterialExportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialExportBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not layout/fragment_material_export_0, including a null tag, makes
        // this throw a RuntimeException showing the tag that was found.
        if (!"layout/fragment_material_export_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMaterialExportBinding(bindingComponent, view);
    }
}
