/*
 * Holds typed references to the add ImageView, option RecyclerView, done Button and root
 * ConstraintLayout of the dialog_choose_option layout, and tracks whether a rebind is pending.
 * Every static inflate and bind overload ends in the public constructor. That constructor has
 * mapBindings fill four slots, casts them into fields, tags the root and marks it dirty. The root
 * is exposed as the public field linearLayout2. With no variables or observed fields,
 * executeBindings only clears the dirty flag.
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
import android.widget.Button;
import android.widget.ImageView;

import vn.evnoro.xuong.R;

public class DialogChooseOptionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * image_add, recycler_option_choose and button_done take slots 1 to 3 in that order; slot 0 is
     * the root, which gives the four slots requested.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_add, 1);
        sViewsWithIds.put(R.id.recycler_option_choose, 2);
        sViewsWithIds.put(R.id.button_done, 3);
    }

    // views
    @NonNull
    public final Button buttonDone;
    @NonNull
    public final ImageView imageAdd;
    /**
     * Root view of the layout, taken from slot 0 of the mapped array; it is the same view getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout linearLayout2;
    @NonNull
    public final RecyclerView recyclerOptionChoose;
    /**
     * All bits set until invalidateAll in the constructor leaves only bit 0.
     */
    private long mDirtyFlags = -1L;

    public DialogChooseOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View _root) {
        this(bindingComponent, _root, 0, ViewDataBinding.mapBindings(bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    private DialogChooseOptionBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount
            , Button buttonDone
            , ImageView imageAdd
            , ConstraintLayout linearLayout2
            , RecyclerView recyclerOptionChoose
    ) {
        super(bindingComponent, _root, _localFieldCount);
        this.buttonDone = buttonDone;
        this.imageAdd = imageAdd;
        this.linearLayout2 = linearLayout2;
        // Clearing the root's layout tag means bind would reject this view a second time.
        this.linearLayout2.setTag(null);
        this.recyclerOptionChoose = recyclerOptionChoose;
    }

    private DialogChooseOptionBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount, Object[] bindings) {
        // Slots 3, 1, 0 and 2 feed the Button, ImageView, ConstraintLayout and RecyclerView; a
        // view of another type at one of these ids throws ClassCastException.
        this(bindingComponent, _root, _localFieldCount
                , (Button) bindings[3]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[2]
        );
        setRootTag(_root);
        invalidateAll();
    }

    @NonNull
    public static DialogChooseOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root gets no container LayoutParams before bind checks its
        // tag.
        return bind(inflater.inflate(R.layout.dialog_choose_option, null, false), bindingComponent);
    }

    @NonNull
    public static DialogChooseOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseOptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; another layout's tag, or no tag, throws
        // RuntimeException with the tag found.
        if (!"layout/dialog_choose_option_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogChooseOptionBinding(bindingComponent, view);
    }

    /**
     * This varient inflates the bindings but takes in the parent view to specify the
     * LayoutParams.  If you don't want to attach to the parent view, use the
     * non-parent variant.
     */
    @NonNull
    public static DialogChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches to parent only when attachToParent is true and returns this
        // layout's binding.
        return DataBindingUtil.<DialogChooseOptionBinding>inflate(inflater, R.layout.dialog_choose_option,
                parent, attachToParent, bindingComponent);

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, so setting it requests a full rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables; every id is accepted and the value is discarded.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing under the invalidateAll lock is what turns hasPendingBindings false; there
            // are no expressions to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever handled.
        return false;
    }
}
