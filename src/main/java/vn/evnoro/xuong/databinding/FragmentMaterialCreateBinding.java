/*
 * Binds the material creation form: an included main toolbar, a type image, an editable name, a
 * unit row with its label and arrow, fields for unit, origin, quality, distributor, unit price,
 * quantity, conversion rate and note, and a submit button. The constructor walks the view tree
 * once into seventeen slots using the static include table and id map, stores typed references,
 * and attaches the toolbar as a contained binding. No variables are bound; mDirtyFlags records
 * toolbar changes and invalidation, executeBindings clears it and forwards to the toolbar, and
 * hasPendingBindings checks this binding before asking the toolbar.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentMaterialCreateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonPut;
    @NonNull
    public final EditText editMaterialConversionRate;
    @NonNull
    public final EditText editMaterialDistributor;
    @NonNull
    public final EditText editMaterialName;
    @NonNull
    public final EditText editMaterialNote;
    @NonNull
    public final EditText editMaterialNumber;
    @NonNull
    public final EditText editMaterialOrigin;
    @NonNull
    public final EditText editMaterialPriceOneUnit;
    @NonNull
    public final EditText editMaterialQuality;
    @NonNull
    public final EditText editMaterialUnit;
    @NonNull
    public final ImageView imageArrow;
    @NonNull
    public final ImageView imageType;
    @NonNull
    public final LinearLayout linearConversionRate;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout relativeUnit;
    @NonNull
    public final TextView textUnit;
    @Nullable
    public final ToolbarMainBinding toolbarMaterialCreate;
    /**
     * Read and written inside synchronized(this); bit 1 marks a toolbar field-0 change, 2 is
     * written by invalidateAll, and 0 means nothing of this binding's own is pending.
     */
    private long mDirtyFlags;

    static {
        // Seventeen slots: 0 the root LinearLayout, 1 the toolbar, and 2 to 16 the fifteen views
        // in the id map.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        String[] includeNames = new String[]{"toolbar_main"};
        int[] includeIndexes = new int[]{1};
        int[] includeLayouts = new int[]{R.layout.toolbar_main};
        // The root, layout index 0, holds one include named toolbar_main; its binding goes into
        // slot 1, inflated from R.layout.toolbar_main.
        sIncludes.setIncludes(0, includeNames, includeIndexes, includeLayouts);
        // Every slot number below is read back by a cast in the constructor, so adding or
        // renumbering an entry means changing both places and the array size of 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_type, 2);
        sViewsWithIds.put(R.id.edit_material_name, 3);
        sViewsWithIds.put(R.id.relative_unit, 4);
        sViewsWithIds.put(R.id.text_unit, 5);
        sViewsWithIds.put(R.id.image_arrow, 6);
        sViewsWithIds.put(R.id.edit_material_unit, 7);
        sViewsWithIds.put(R.id.edit_material_origin, 8);
        sViewsWithIds.put(R.id.edit_material_quality, 9);
        sViewsWithIds.put(R.id.edit_material_distributor, 10);
        sViewsWithIds.put(R.id.edit_material_price_one_unit, 11);
        sViewsWithIds.put(R.id.edit_material_number, 12);
        sViewsWithIds.put(R.id.linear_conversion_rate, 13);
        sViewsWithIds.put(R.id.edit_material_conversion_rate, 14);
        sViewsWithIds.put(R.id.edit_material_note, 15);
        sViewsWithIds.put(R.id.button_put, 16);
    }

    public FragmentMaterialCreateBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 1);
        this.mDirtyFlags = -1L;
        // One pass over the tree fills the 17-slot array from the include table and the id map.
        Object[] views = mapBindings(component, view, 17, sIncludes, sViewsWithIds);
        this.buttonPut = (Button)views[16];
        this.editMaterialConversionRate = (EditText)views[14];
        this.editMaterialDistributor = (EditText)views[10];
        this.editMaterialName = (EditText)views[3];
        this.editMaterialNote = (EditText)views[15];
        this.editMaterialNumber = (EditText)views[12];
        this.editMaterialOrigin = (EditText)views[8];
        this.editMaterialPriceOneUnit = (EditText)views[11];
        this.editMaterialQuality = (EditText)views[9];
        this.editMaterialUnit = (EditText)views[7];
        this.imageArrow = (ImageView)views[6];
        this.imageType = (ImageView)views[2];
        this.linearConversionRate = (LinearLayout)views[13];
        this.mboundView0 = (LinearLayout)views[0];
        // Removes the root's layout tag that bind() checked, now that mapping has used it.
        this.mboundView0.setTag(null);
        this.relativeUnit = (RelativeLayout)views[4];
        this.textUnit = (TextView)views[5];
        this.toolbarMaterialCreate = (ToolbarMainBinding)views[1];
        // Becomes the container of the toolbar binding, so the toolbar's rebind requests are
        // routed through this binding.
        this.setContainedBinding(this.toolbarMaterialCreate);
        // Stores this binding on the root view for later lookup from the view.
        this.setRootTag(view);
        // Marks this binding and the toolbar dirty and requests the first rebind.
        this.invalidateAll();
    }

    @NonNull
    public static FragmentMaterialCreateBinding bind(@NonNull View view) {
        // Passes the default component, which is null unless one was set app-wide.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialCreateBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // A root with no tag (null) or another layout's tag throws, and the message shows the tag
        // found.
        if (!"layout/fragment_material_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentMaterialCreateBinding(component, view);
        }
    }

    @NonNull
    public static FragmentMaterialCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Not attached to any parent, and the result still passes through bind()'s tag check.
        return bind(inflater.inflate(R.layout.fragment_material_create, null, false), component);
    }

    @NonNull
    public static FragmentMaterialCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMaterialCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // DataBindingUtil looks up the binding for R.layout.fragment_material_create and the
        // result is cast; attachToRoot controls whether root receives the view.
        return (FragmentMaterialCreateBinding)DataBindingUtil.inflate(inflater,R.layout.fragment_material_create, root, attachToRoot, component);
    }

    private boolean onChangeToolbarMaterialCreate(ToolbarMainBinding binding, int fieldId) {
        boolean changed;
        // Field 0 from the toolbar sets bit 1 and returns true so a rebind follows; other ids
        // return false and leave the flags alone. With flags at 0, a field-0 notice leaves them at
        // 1.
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
                // Local field 0 is the contained toolbar binding, hence the cast to
                // ToolbarMainBinding.
                changed = onChangeToolbarMaterialCreate((ToolbarMainBinding) object, fieldId);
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
            // Copy and zero in one locked step, so an update that lands while bindings run is kept
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The form binds no expressions itself; executing only runs the toolbar's pending
        // bindings.
        executeBindingsOn(this.toolbarMaterialCreate);
    }

    @Override
    public boolean hasPendingBindings() {
        boolean result;
        synchronized (this) {
            // Any own bit answers true straight away without checking the toolbar.
            if (this.mDirtyFlags != 0L) {
                boolean pending = true;
                return pending;
            }
        }
        // Only with own flags at 0 does the toolbar decide, as right after executeBindings while
        // the toolbar still has work.
        boolean pending = this.toolbarMaterialCreate.hasPendingBindings();
        result = pending;
        return result;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes 2 outright, so a pending 1 is replaced, yet the binding still reads as
            // pending.
            this.mDirtyFlags = 2L;
        }
        this.toolbarMaterialCreate.invalidateAll();
        // Schedules executeBindings once both this binding and the toolbar are marked dirty.
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables are declared for this form, so every id is reported handled and the value
        // is not kept.
        boolean handled = true;
        return handled;
    }
}
