/*
 * Binds the fragment_product_category layout to typed fields: a RecyclerView, a LinearLayout, two
 * TextViews, a second RelativeLayout and a plain View, all found once by id when the binding is
 * built. There are no includes, observed fields or variables, so the lone flag bit only marks a
 * pass requested by invalidateAll, and executeBindings merely clears it. Instances come from bind
 * after a tag check, or from the inflate overloads that lead there.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentProductCategoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout linearCategorySelected;
    @NonNull
    public final RecyclerView recyclerCategory;
    @NonNull
    public final RelativeLayout relativeProductCategory;
    @NonNull
    public final TextView textCategorySelected;
    @NonNull
    public final TextView textContinue;
    @NonNull
    public final View viewLine;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // No included layouts, so mapBindings gets null for the include table.
        sIncludes = null;
        // Maps view ids to slots 1 through 6. Slot 0 is the root, hence the seven slots in the
        // constructor's mapBindings call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_category, 1);
        sViewsWithIds.put(R.id.linear_category_selected, 2);
        sViewsWithIds.put(R.id.text_category_selected, 3);
        sViewsWithIds.put(R.id.relative_product_category, 4);
        sViewsWithIds.put(R.id.viewLine, 5);
        sViewsWithIds.put(R.id.text_continue, 6);
    }

    public FragmentProductCategoryBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // No local fields are observed, so onFieldChange has nothing to match and returns false.
        super(bindingComponent, root, 0);
        // All bits start set and are replaced with 1 by invalidateAll at the end.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 7, FragmentProductCategoryBinding.sIncludes, FragmentProductCategoryBinding.sViewsWithIds);
        this.linearCategorySelected = ((LinearLayout) bindings[2]);
        this.mboundView0 = ((RelativeLayout) bindings[0]);
        // The layout tag has served bind's check and is removed from the root.
        this.mboundView0.setTag((Object) null);
        this.recyclerCategory = ((RecyclerView) bindings[1]);
        this.relativeProductCategory = ((RelativeLayout) bindings[4]);
        this.textCategorySelected = ((TextView) bindings[3]);
        this.textContinue = ((TextView) bindings[6]);
        // Cast to plain View because this slot has no more specific widget type.
        this.viewLine = (View) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static FragmentProductCategoryBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductCategoryBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A null tag or any other tag fails the match, and the exception reports what was found.
        if ("layout/fragment_product_category_0".equals(view.getTag())) {
            return new FragmentProductCategoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentProductCategoryBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductCategoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and is checked by bind like any other root.
        return bind(inflater.inflate(R.layout.fragment_product_category, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProductCategoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductCategoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from this layout id, which makes the cast
        // hold.
        return (FragmentProductCategoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_product_category, root, attachToRoot, bindingComponent);
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, since this layout has no expressions or included bindings to
        // evaluate.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass runs, and again after each invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
}
