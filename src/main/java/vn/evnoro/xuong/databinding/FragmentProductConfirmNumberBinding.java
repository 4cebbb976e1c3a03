/*
 * Gives typed access to the views of the fragment_product_confirm_number layout, whose root is a
 * LinearLayout. Both inflate and bind end in the constructor, which runs mapBindings once over the
 * view tree and casts the six resulting slots into fields. There are no variables or included
 * layouts, so the binding work reduces to setting and clearing a single dirty bit under a lock.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentProductConfirmNumberBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indexes for mapBindings, with slot 0 reserved for the root.
     * R.id.viewLine, for example, lands in slot 3 and becomes the viewLine field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_product_confirm_number, 1);
        sViewsWithIds.put(R.id.relative_product_confirm_number, 2);
        sViewsWithIds.put(R.id.viewLine, 3);
        sViewsWithIds.put(R.id.text_continue_confirm_number, 4);
        sViewsWithIds.put(R.id.image_add_confirm_number, 5);
    }
    /**
     * Starts with all bits set. invalidateAll replaces that with 0x1, the only flag this class
     * uses, and executeBindings resets it to zero.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView imageAddConfirmNumber;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerProductConfirmNumber;
    @NonNull
    public final RelativeLayout relativeProductConfirmNumber;
    @NonNull
    public final TextView textContinueConfirmNumber;
    @NonNull
    public final View viewLine;

    public FragmentProductConfirmNumberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots cover the root and the five mapped views, and each cast must match the view's
        // type in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageAddConfirmNumber = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag that bind() tested, now that mapBindings is done with it, and
        // setRootTag below attaches this binding to the root instead.
        this.rootLayout.setTag(null);
        this.recyclerProductConfirmNumber = (RecyclerView) bindings[1];
        this.relativeProductConfirmNumber = (RelativeLayout) bindings[2];
        this.textContinueConfirmNumber = (TextView) bindings[4];
        this.viewLine = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, including the initial all-ones value, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps nothing and returns true for any id.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags inside the lock means a concurrent invalidateAll cannot be lost
        // between the read and the clear.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentProductConfirmNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProductConfirmNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentProductConfirmNumberBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_product_confirm_number, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProductConfirmNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProductConfirmNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then reuses bind() so the same tag check applies.
        return bind(inflater.inflate(R.layout.fragment_product_confirm_number, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProductConfirmNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static FragmentProductConfirmNumberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag is exactly this layout's tag string passes. Anything else,
        // including a null tag, throws a RuntimeException that quotes the tag it found.
        if (!"layout/fragment_product_confirm_number_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProductConfirmNumberBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
