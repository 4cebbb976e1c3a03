/*
 * Binds the dialog_material_input layout to a RelativeLayout root with two labels, a barrier,
 * number and price fields, an add button, a unit text and a close image. DataBindingUtil.inflate
 * and bind both lead to the constructor, with bind first requiring the root's layout tag. The
 * constructor maps the eight children into an array by the static id table, clears the root tag
 * and invalidates. The layout has no variables or observed fields, so executeBindings only resets
 * the dirty flags.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class DialogMaterialInputBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Button buttonAdd;
    @NonNull
    public final EditText editNumber;
    @NonNull
    public final EditText editPrice;
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final TextView textUnit;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id to slot table for mapBindings; slot 0 holds the root, so the eight ids use slots 1 to 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * All bits start set; invalidateAll in the constructor changes this to 1, and executeBindings
     * brings it to 0.
     */
    private long mDirtyFlags = -1L;

    // View ids mapped to their slots in the bindings array.
    static {
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.barrier, 3);
        sViewsWithIds.put(R.id.edit_number, 4);
        sViewsWithIds.put(R.id.edit_price, 5);
        sViewsWithIds.put(R.id.button_add, 6);
        sViewsWithIds.put(R.id.text_unit, 7);
        sViewsWithIds.put(R.id.image_close, 8);
    }

    public DialogMaterialInputBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Nine slots hold the root plus eight ids; R.id.text_unit is registered as 7, so
        // bindings[7] becomes textUnit, and R.id.edit_price as 5 for editPrice. Each cast throws
        // ClassCastException if the layout gives that id another view type.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds);
        this.barrier = (Barrier)bindings[3];
        this.buttonAdd = (Button)bindings[6];
        this.editNumber = (EditText)bindings[4];
        this.editPrice = (EditText)bindings[5];
        this.imageClose = (ImageView)bindings[8];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the layout tag after mapping, so calling bind again on this root fails.
        this.rootLayout.setTag(null);
        this.textUnit = (TextView)bindings[7];
        this.textView = (TextView)bindings[1];
        this.textView2 = (TextView)bindings[2];
        // Keeps this binding on the root so the library can retrieve it from the view.
        this.setRootTag(view);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set, which lasts from construction to the next
            // executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and value and stores nothing, because the layout has no variables.
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Has the library run executeBindings later rather than calling it directly.
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor registered 0 observed fields, so every id falls to the default and
        // returns false.
        switch(localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reads and zeroes the flags under the lock shared with invalidateAll, so a mark made
            // while rebinding survives; nothing is applied afterwards.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static DialogMaterialInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMaterialInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogMaterialInputBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_material_input, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogMaterialInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMaterialInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then uses bind, so the same tag check guards this path.
        return bind(inflater.inflate(R.layout.dialog_material_input, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static DialogMaterialInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMaterialInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root gets this tag when inflated; any other tag, including null, throws.
        if (!"layout/dialog_material_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogMaterialInputBinding(bindingComponent, view);
        }
    }
}
