/*
 * Binds the dialog_order_create_stage layout to a LinearLayout root holding three image and
 * LoadingView pairs, a description field and a save button. Either DataBindingUtil.inflate or
 * bind, after checking the root's layout tag, hands the root to the constructor. The constructor
 * finds the eight children by the static id table, clears the root tag and marks the binding
 * dirty. With no variables or observed fields, the rebind it schedules only resets the flags.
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

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class DialogOrderCreateStageBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonSave;
    @NonNull
    public final EditText editDescription;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final LoadingView progressOne;
    @NonNull
    public final LoadingView progressThree;
    @NonNull
    public final LoadingView progressTwo;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each image id is followed by its matching progress id, so the pairs take slots 1 and 2, 3
     * and 4, 5 and 6, with the description and save button at 7 and 8; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Every bit is set at first; the constructor's invalidateAll narrows it to 1 and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    // View ids mapped to their slots in the bindings array.
    static {
        sViewsWithIds.put(R.id.image_one, 1);
        sViewsWithIds.put(R.id.progress_one, 2);
        sViewsWithIds.put(R.id.image_two, 3);
        sViewsWithIds.put(R.id.progress_two, 4);
        sViewsWithIds.put(R.id.image_three, 5);
        sViewsWithIds.put(R.id.progress_three, 6);
        sViewsWithIds.put(R.id.edit_description, 7);
        sViewsWithIds.put(R.id.button_save, 8);
    }

    public DialogOrderCreateStageBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Nine slots cover the root and eight ids; R.id.image_two is 3 and R.id.progress_two is 4,
        // so bindings[3] becomes imageTwo and bindings[4] becomes progressTwo. A wrong view type
        // under an id throws ClassCastException at its cast.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds);
        this.buttonSave = (Button)bindings[8];
        this.editDescription = (EditText)bindings[7];
        this.imageOne = (ImageView)bindings[1];
        this.imageThree = (ImageView)bindings[5];
        this.imageTwo = (ImageView)bindings[3];
        this.rootLayout = (LinearLayout)bindings[0];
        // Drops the layout tag once mapping is done, so a second bind on this root fails its tag
        // check.
        this.rootLayout.setTag(null);
        this.progressOne = (LoadingView)bindings[2];
        this.progressThree = (LoadingView)bindings[6];
        this.progressTwo = (LoadingView)bindings[4];
        // Attaches this binding to the root so the library can find it from the view.
        this.setRootTag(view);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until executeBindings resets the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value and keeps neither; the layout declares no variables.
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Leaves the actual rebind to the library's schedule instead of running it here.
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor got 0 observed fields, so no case matches and the result is false.
        switch(localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Clears the flags under the lock so hasPendingBindings turns false; there are no
            // expressions to apply.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static DialogOrderCreateStageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogOrderCreateStageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogOrderCreateStageBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_order_create_stage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogOrderCreateStageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogOrderCreateStageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so this path gets the tag check as
        // well.
        return bind(inflater.inflate(R.layout.dialog_order_create_stage, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static DialogOrderCreateStageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogOrderCreateStageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Inflation tags this layout's root with this string; a root with a null or different tag
        // throws here.
        if (!"layout/dialog_order_create_stage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogOrderCreateStageBinding(bindingComponent, view);
        }
    }
}
