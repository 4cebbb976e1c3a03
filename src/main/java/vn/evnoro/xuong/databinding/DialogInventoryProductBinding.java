/*
 * Binds the dialog_inventory_product layout to a RelativeLayout root and five child views: a
 * barrier, a title text, a number field, an add button and a close image. Both inflate paths end
 * in the constructor, either through DataBindingUtil.inflate or through bind after its tag check.
 * The constructor maps the children into an array by the static id table, clears the root's tag
 * and invalidates. With no variables or observed fields, executeBindings only resets the dirty
 * flags.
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

public class DialogInventoryProductBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Button buttonAdd;
    @NonNull
    public final EditText editNumber;
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final TextView textView;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * All bits set at first; invalidateAll in the constructor replaces this with 1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    // View ids mapped to their slots in the bindings array.
    static {
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.barrier, 2);
        sViewsWithIds.put(R.id.edit_number, 3);
        sViewsWithIds.put(R.id.button_add, 4);
        sViewsWithIds.put(R.id.image_close, 5);
    }

    public DialogInventoryProductBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Six slots hold the root and five mapped views; R.id.image_close is registered as 5, so
        // bindings[5] becomes imageClose. Each cast fails with ClassCastException if the layout
        // gives that id a different view type.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds);
        this.barrier = (Barrier)bindings[2];
        this.buttonAdd = (Button)bindings[4];
        this.editNumber = (EditText)bindings[3];
        this.imageClose = (ImageView)bindings[5];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Drops the layout tag once mapping is done, which makes a second bind on this root fail
        // its tag check.
        this.rootLayout.setTag(null);
        this.textView = (TextView)bindings[1];
        // Attaches this binding to the root view so the library can find it from the view.
        this.setRootTag(view);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work until the next executeBindings resets the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without keeping the value; no variables exist in this layout.
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, since the super constructor received 0, so every
        // change is reported as not requiring a rebind.
        switch(localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Swaps the flags to zero inside the lock so hasPendingBindings turns false; the
            // layout has no expressions to apply.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static DialogInventoryProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInventoryProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogInventoryProductBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_inventory_product, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogInventoryProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInventoryProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and routes through bind, so the same tag check guards this
        // path.
        return bind(inflater.inflate(R.layout.dialog_inventory_product, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static DialogInventoryProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInventoryProductBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root carries this tag after layout inflation; any other tag, including null, throws.
        if (!"layout/dialog_inventory_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogInventoryProductBinding(bindingComponent, view);
        }
    }
}
