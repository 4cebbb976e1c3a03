/*
 * Gives typed access to the views of the fragment_product_category_create layout. A static inflate
 * or bind call checks the root view's layout tag and then calls the constructor, where mapBindings
 * walks the view tree once and fills a seven-slot array that every field is cast from. The layout
 * has no variables and no included layouts, so the remaining methods only set, test and clear one
 * dirty bit.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentProductCategoryCreateBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns, with slot 0 holding the
     * root. For example, R.id.image_category_add goes to slot 6, which the constructor casts to
     * imageCategoryAdd.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_product_category, 1);
        sViewsWithIds.put(R.id.progress_product_category, 2);
        sViewsWithIds.put(R.id.relative_continue, 3);
        sViewsWithIds.put(R.id.viewLine, 4);
        sViewsWithIds.put(R.id.text_category_continue, 5);
        sViewsWithIds.put(R.id.image_category_add, 6);
    }
    /**
     * Holds the pending-work bits, which are read and written only inside synchronized (this).
     * Every bit starts set, invalidateAll narrows the value to 0x1, and zero means nothing is
     * pending.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView imageCategoryAdd;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final LoadingView progressProductCategory;
    @NonNull
    public final RecyclerView recyclerProductCategory;
    @NonNull
    public final RelativeLayout relativeContinue;
    @NonNull
    public final TextView textCategoryContinue;
    @NonNull
    public final View viewLine;

    public FragmentProductCategoryCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots cover the root plus the six mapped views. A cast below that disagrees with
        // the view's type in the layout throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageCategoryAdd = (ImageView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root once mapBindings has read it, and setRootTag then
        // links this binding to the root view.
        this.rootLayout.setTag(null);
        this.progressProductCategory = (LoadingView) bindings[2];
        this.recyclerProductCategory = (RecyclerView) bindings[1];
        this.relativeContinue = (RelativeLayout) bindings[3];
        this.textCategoryContinue = (TextView) bindings[5];
        this.viewLine = (View) bindings[4];
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings is true until the first executeBindings.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change notice is ignored and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole binding pass, and hasPendingBindings then
        // returns false until the next invalidateAll.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentProductCategoryCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProductCategoryCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentProductCategoryCreateBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_product_category_create, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProductCategoryCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProductCategoryCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root attributes that need a parent container are not
        // applied, and then passes the view through bind() for the tag check.
        return bind(inflater.inflate(R.layout.fragment_product_category_create, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProductCategoryCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static FragmentProductCategoryCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal keeps a null tag from throwing NullPointerException. A
        // view with no tag, or one from another layout, reaches the RuntimeException, for example
        // "view tag isn't correct on view:null".
        if (!"layout/fragment_product_category_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProductCategoryCreateBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
