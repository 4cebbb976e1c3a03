/*
 * Gives typed access to the FrameLayout of the activity_worker_create layout and tracks whether a
 * rebind is pending. Every static inflate and bind overload ends in the public constructor. That
 * constructor maps the root with mapBindings, stores the one mapped view in frameContainer, tags
 * the root with this binding and marks it dirty. The layout holds no variables or observed fields,
 * so setVariable stores nothing, executeBindings only clears the flags, and onFieldChange never
 * asks for a rebind.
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
import android.widget.FrameLayout;

import vn.evnoro.xuong.R;

public class ActivityWorkerCreateBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view needs a slot of its own; the root alone fills slot 0 of the
     * single slot requested below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final FrameLayout frameContainer;

    public ActivityWorkerCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View _root) {
        this(bindingComponent, _root, 0, sIncludes, sViewsWithIds);
    }

    private ActivityWorkerCreateBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameContainer
    ) {
        super(bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
    }

    private ActivityWorkerCreateBinding(DataBindingComponent bindingComponent, View _root, int _localFieldCount, IncludedLayouts sIncludes, SparseIntArray sViewsWithIds) {
        // Slot 0 is the root, so this cast holds only while the layout's root is a FrameLayout;
        // any other type throws ClassCastException.
        this(bindingComponent, _root, _localFieldCount
                , (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, _root, 1, sIncludes, sViewsWithIds)[0]
        );
        // Clearing the plain tag makes a second bind on this view fail its tag check; setRootTag
        // then links the root to this binding.
        this.frameContainer.setTag(null);
        setRootTag(_root);
        // Leaves a full rebind pending, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables; any id is accepted and the value is dropped.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock used by invalidateAll keeps a concurrent
        // invalidate from being lost and turns hasPendingBindings false; nothing else is bound.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * This varient inflates the bindings but takes in the parent view to specify the
     * LayoutParams.  If you don't want to attach to the parent view, use the
     * non-parent variant.
     */
    @NonNull
    public static vn.evnoro.xuong.databinding.ActivityWorkerCreateBinding inflate(@NonNull LayoutInflater inflater,
                                                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static vn.evnoro.xuong.databinding.ActivityWorkerCreateBinding inflate(@NonNull LayoutInflater inflater,
                                                                                       @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to parent only when attachToParent is true; DataBindingUtil returns the binding
        // for this layout.
        return DataBindingUtil.<vn.evnoro.xuong.databinding.ActivityWorkerCreateBinding>inflate(inflater, R.layout.activity_worker_create,
                parent, attachToParent, bindingComponent);
    }

    /**
     * This varient uses the default DataBindingComponent to inflate the layout.
     * It is recomended to use another variant and pass in a custom DataBindingComponent.
     */
    @NonNull
    public static vn.evnoro.xuong.databinding.ActivityWorkerCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static vn.evnoro.xuong.databinding.ActivityWorkerCreateBinding inflate(@NonNull LayoutInflater inflater,
                                                                                       @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no container LayoutParams, then runs the tag
        // check in bind.
        return ActivityWorkerCreateBinding.bind(inflater.inflate(R.layout.activity_worker_create, null, false), bindingComponent);
    }

    @NonNull
    public static vn.evnoro.xuong.databinding.ActivityWorkerCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static vn.evnoro.xuong.databinding.ActivityWorkerCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag, or the tag of another layout, throws RuntimeException naming the tag
        // found.
        if (!"layout/activity_worker_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWorkerCreateBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
