/*
 * Binds the dialog_choose_size_number layout to three TextView fields and a LinearLayout root. A
 * view reaches the constructor either through DataBindingUtil.inflate or through bind, which first
 * checks the root's layout tag. The constructor then uses the static id table to pull the views
 * out of the hierarchy into an array and invalidates. The layout has no variables or observed
 * fields, so the dirty-flag cycle only marks and clears state.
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
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class DialogChooseSizeNumberBinding extends ViewDataBinding {
    @NonNull
    public final TextView textNumberOne;
    @NonNull
    public final TextView textNumberThree;
    @NonNull
    public final TextView textNumberTwo;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so a new binding reports pending work even before the
     * constructor's invalidateAll narrows the flags to 1.
     */
    private long mDirtyFlags = -1L;

    // View ids mapped to their slots in the bindings array.
    static {
        sViewsWithIds.put(R.id.text_number_one, 1);
        sViewsWithIds.put(R.id.text_number_two, 2);
        sViewsWithIds.put(R.id.text_number_three, 3);
    }

    public DialogChooseSizeNumberBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Size 4 is the root plus the three mapped ids; for example the view with
        // R.id.text_number_two lands in slot 2 and is cast to textNumberTwo below.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the layout tag that bind checked, now that the views are mapped, so calling bind
        // again on the same root throws.
        this.rootLayout.setTag(null);
        this.textNumberOne = (TextView)bindings[1];
        this.textNumberThree = (TextView)bindings[3];
        this.textNumberTwo = (TextView)bindings[2];
        // Stores this binding on the root view so the data binding library can look it up from
        // that view later.
        this.setRootTag(view);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings resets the flags to zero.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value and stores nothing, because the layout declares no variables.
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Schedules executeBindings through the library rather than running it here.
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reads and resets the flags under the same lock as invalidateAll, so a mark made
            // during a rebind is not lost; there is nothing to evaluate afterwards.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static DialogChooseSizeNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseSizeNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogChooseSizeNumberBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_choose_size_number, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogChooseSizeNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseSizeNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.dialog_choose_size_number, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static DialogChooseSizeNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseSizeNumberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Inflation tags the root with this string; a view from another layout, or one whose tag
        // was cleared by an earlier bind, fails here.
        if (!"layout/dialog_choose_size_number_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogChooseSizeNumberBinding(bindingComponent, view);
        }
    }
}
