/*
 * Holds typed references to the views of the fragment_material_detail layout and to the binding of
 * its included toolbar_main layout. The static tables tell mapBindings where each view goes in a
 * slot array: slot 0 is the root LinearLayout, slot 1 is the include, and slots 2 to 5 are the
 * views found by id. The bind factories check the root's layout tag before calling the
 * constructor, which fills the fields, registers the toolbar as a contained binding and calls
 * invalidateAll. invalidateAll and toolbar changes set bits in mDirtyFlags, and executeBindings
 * clears them and then runs the toolbar's own pending bindings.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentMaterialDetailBinding extends ViewDataBinding {
    /**
     * Sized 6, the same slot count passed to mapBindings; the toolbar include is declared inside
     * slot 0 and lands in slot 1.
     */
    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerMaterialDetail;
    @NonNull
    public final RelativeLayout relativeAction;
    @NonNull
    public final TextView textAdd;
    @NonNull
    public final TextView textDelete;
    @Nullable
    public final ToolbarMainBinding toolbarMaterialDetail;

    /**
     * Bit 0x1 marks a change reported by the toolbar and 0x2 a full invalidation; the starting
     * value -1L has every bit set until the constructor's invalidateAll call overwrites it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_material_detail, 2);
        sViewsWithIds.put(R.id.relative_action, 3);
        sViewsWithIds.put(R.id.text_delete, 4);
        sViewsWithIds.put(R.id.text_add, 5);
    }

    public FragmentMaterialDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed children, matching the single include handled under id 0
        // in onFieldChange(int, Object, int).
        super(bindingComponent, root, 1);
        // Walks the view tree once and fills 6 slots, using sViewsWithIds for views matched by id
        // and sIncludes for the toolbar include.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked on the root.
        this.rootView.setTag(null);
        this.recyclerMaterialDetail = (RecyclerView) bindings[2];
        this.relativeAction = (RelativeLayout) bindings[3];
        this.textAdd = (TextView) bindings[5];
        this.textDelete = (TextView) bindings[4];
        this.toolbarMaterialDetail = (ToolbarMainBinding) bindings[1];
        // Registers the toolbar binding as contained in this one; invalidateAll,
        // hasPendingBindings and executeBindings below also reach it directly.
        setContainedBinding(this.toolbarMaterialDetail);
        setRootTag(root);
        // Has to run after the toolbar field is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    /**
     * Only field id 0 from the toolbar counts: it ORs in bit 0x1, so flags of 0x2 become 0x3, and
     * it returns true; any other id leaves the flags alone and returns false.
     */
    private boolean onChangeToolbarMaterialDetail(ToolbarMainBinding toolbarMaterialDetail, int localizedFromChild) {
        if (localizedFromChild == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    protected boolean onFieldChange(int id, Object childLocal, int localizedFromChild) {
        switch (id) {
            case 0: {
                return onChangeToolbarMaterialDetail((ToolbarMainBinding) childLocal, localizedFromChild);
            }
            default:
                return false;
        }
    }

    /**
     * The flags are read and reset to 0 under the lock, so a change flagged after this point is
     * kept for the next pass; the toolbar's pending bindings then run through executeBindingsOn.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarMaterialDetail);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are 0, so the toolbar is asked only in that
        // case.
        if (toolbarMaterialDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar too means a full rebind also reaches the included layout.
        toolbarMaterialDetail.invalidateAll();
        requestRebind();
    }

    /**
     * Stores nothing and returns true for any id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static FragmentMaterialDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentMaterialDetailBinding) DataBindingUtil.<FragmentMaterialDetailBinding>inflate(inflater, R.layout.fragment_material_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMaterialDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind, so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.fragment_material_detail, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMaterialDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/fragment_material_detail_0; any other tag, null
        // included, throws a RuntimeException that names the tag it found.
        if (!"layout/fragment_material_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMaterialDetailBinding(bindingComponent, view);
    }
}
