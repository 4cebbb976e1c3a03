/*
 * Provides typed access to the length, width and height EditTexts and the done Button of the
 * dialog_choose_size layout, and tracks whether a rebind is pending. Every static inflate and bind
 * overload ends in the public constructor. That constructor has mapBindings fill five slots, casts
 * them into fields, tags the root with this binding and marks it dirty. No variables or observed
 * fields exist, and the EditText fields are public so callers can read the entered values.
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
import android.widget.LinearLayout;

import vn.evnoro.xuong.R;

public class DialogChooseSizeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 go to length, width, height and the done button in that order; the root takes
     * slot 0, so five slots are mapped.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edit_size_length, 1);
        sViewsWithIds.put(R.id.edit_size_width, 2);
        sViewsWithIds.put(R.id.edit_size_height, 3);
        sViewsWithIds.put(R.id.buttonn_size_done, 4);
    }

    // views
    @NonNull
    public final Button buttonnSizeDone;
    @NonNull
    public final EditText editSizeHeight;
    @NonNull
    public final EditText editSizeLength;
    @NonNull
    public final EditText editSizeWidth;
    /**
     * All bits set until invalidateAll in the constructor cuts it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public DialogChooseSizeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View _root) {
        this(bindingComponent, _root, 0, ViewDataBinding.mapBindings(bindingComponent, _root, 5, sIncludes, sViewsWithIds));
    }

    private DialogChooseSizeBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount
            , Button buttonnSizeDone
            , EditText editSizeHeight
            , EditText editSizeLength
            , EditText editSizeWidth
            , LinearLayout mboundView0
    ) {
        super(bindingComponent, _root, _localFieldCount);
        this.buttonnSizeDone = buttonnSizeDone;
        this.editSizeHeight = editSizeHeight;
        this.editSizeLength = editSizeLength;
        this.editSizeWidth = editSizeWidth;
        this.mboundView0 = mboundView0;
        // With its layout tag cleared, the root cannot pass the check in bind again.
        this.mboundView0.setTag(null);
    }

    private DialogChooseSizeBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount, Object[] bindings) {
        // Slot order differs from parameter order: 4 is the Button, 3 height, 1 length, 2 width
        // and 0 the root. For example, editSizeHeight reads slot 3, the slot edit_size_height was
        // given above.
        this(bindingComponent, _root, _localFieldCount
                , (Button) bindings[4]
                , (EditText) bindings[3]
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (LinearLayout) bindings[0]
        );
        setRootTag(_root);
        invalidateAll();
    }

    @NonNull
    public static DialogChooseSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseSizeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root gets no container LayoutParams before bind checks its
        // tag.
        return bind(inflater.inflate(R.layout.dialog_choose_size, null, false), bindingComponent);
    }

    @NonNull
    public static DialogChooseSizeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseSizeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other layout's tag, or no tag, throws RuntimeException with the tag found.
        if (!"layout/dialog_choose_size_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogChooseSizeBinding(bindingComponent, view);
    }

    /**
     * This varient inflates the bindings but takes in the parent view to specify the
     * LayoutParams.  If you don't want to attach to the parent view, use the
     * non-parent variant.
     */
    @NonNull
    public static DialogChooseSizeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseSizeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to parent only when attachToParent is true; DataBindingUtil returns this
        // layout's binding.
        return DataBindingUtil.<DialogChooseSizeBinding>inflate(inflater, R.layout.dialog_choose_size,
                parent, attachToParent, bindingComponent);

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 exists, so this marks a full rebind before requestRebind schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist; every id is accepted and the value is not kept.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing under the invalidateAll lock turns hasPendingBindings false; there are no
            // expressions to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes are never handled.
        return false;
    }


    /**
     * The root LinearLayout from slot 0, kept private; getRoot returns the same view.
     */
    @NonNull
    private final LinearLayout mboundView0;
}
