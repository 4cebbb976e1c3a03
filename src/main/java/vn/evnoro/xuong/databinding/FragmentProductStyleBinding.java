/*
 * Gives typed access to three views of the fragment_product_style layout: a RecyclerView, a
 * LinearLayout and a TextView under a RelativeLayout root. bind checks the root's tag, and the
 * constructor fills a 4-slot array from the id table, with slot 0 holding the root. There are no
 * variables or observed fields, so the rebind cycle only sets and clears one dirty bit.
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

public class FragmentProductStyleBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerProductStyle;
    @NonNull
    public final LinearLayout relativeProductStyle;
    @NonNull
    public final TextView textFinishProductStyle;
    /**
     * The layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to array slots 1 to 3. Slot 0 holds the root, which is why mapBindings is asked
        // for 4 slots.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.recycler_product_style, 1);
        sViewsWithIds.put(R.id.relative_product_style, 2);
        sViewsWithIds.put(R.id.text_finish_product_style, 3);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    public FragmentProductStyleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, so the binding counts as pending even before invalidateAll
        // runs.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, so a second bind on this view fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        this.recyclerProductStyle = (RecyclerView) bindings[1];
        // Each cast must match the element type in the XML. A mismatch throws ClassCastException
        // here, during construction.
        this.relativeProductStyle = (LinearLayout) bindings[2];
        this.textFinishProductStyle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags is the whole pass, because there is nothing to write into
        // the views.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the full-rebind bit; requestRebind then schedules executeBindings to run later.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and true again after each
        // invalidateAll.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static FragmentProductStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentProductStyleBinding>inflate(inflater, R.layout.fragment_product_style, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProductStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentProductStyleBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentProductStyleBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflate followed by the tag-checked bind; the returned root is not attached
        // to any parent.
        return FragmentProductStyleBinding.bind(inflater.inflate(R.layout.fragment_product_style, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProductStyleBinding bind(@NonNull View view) {
        return FragmentProductStyleBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductStyleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The "_0" tag marks this layout's root. Any other tag, including null, throws with that
        // tag in the message.
        if ("layout/fragment_product_style_0".equals(view.getTag())) {
            return new FragmentProductStyleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
