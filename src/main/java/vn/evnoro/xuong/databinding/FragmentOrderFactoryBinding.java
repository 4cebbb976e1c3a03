/*
 * Wraps the inflated order-factory fragment layout and exposes its five views that have ids as
 * typed final fields. The static factories either inflate the layout or take an already inflated
 * view, and both routes reach the constructor after the root tag is checked. The constructor walks
 * the view tree once with mapBindings, casts each array slot to its field, attaches this binding
 * to the root and marks everything dirty. There are no variables or observed fields, so a rebind
 * only clears mDirtyFlags.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import vn.evnoro.xuong.R;

public class FragmentOrderFactoryBinding extends ViewDataBinding {

    /**
     * Null because no other binding layout is included here, so mapBindings fills slots only from
     * sViewsWithIds.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root, so the five ids take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_fresh, 1);
        sViewsWithIds.put(R.id.recycler_order_factory, 2);
        sViewsWithIds.put(R.id.progress_order_factory, 3);
        sViewsWithIds.put(R.id.text_empty_data, 4);
        sViewsWithIds.put(R.id.image_create, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView imageCreate;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final vn.evnoro.xuong.widget.LoadingView progressOrderFactory;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerOrderFactory;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeFresh;
    @NonNull
    public final android.widget.TextView textEmptyData;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentOrderFactoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observed local fields; it is zero here, which is why
        // onFieldChange handles nothing.
        super(bindingComponent, root, 0);
        // views of the layout, indexed as in sViewsWithIds
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each index must match sViewsWithIds; for example R.id.image_create was put at 5 and is
        // read from bindings[5].
        this.imageCreate = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Slot 0 is the root; this clears the layout tag string that bind() matched, before
        // setRootTag(root) attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.progressOrderFactory = (vn.evnoro.xuong.widget.LoadingView) bindings[3];
        this.recyclerOrderFactory = (android.support.v7.widget.RecyclerView) bindings[2];
        this.swipeFresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.textEmptyData = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag this binding uses. Setting it marks a full rebind before requestRebind()
            // is called to request it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variableId as set, though there is no variable field to store the value
        // in.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the lock means any flag set after this point leaves
        // the binding pending again.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentOrderFactoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the app-wide default component; the four-argument overload then lets
        // DataBindingUtil.inflate build the binding, which is cast to this class.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderFactoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentOrderFactoryBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_order_factory, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOrderFactoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderFactoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the view comes back detached, then
        // passes it to bind() for the tag check.
        return bind(inflater.inflate(R.layout.fragment_order_factory, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderFactoryBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderFactoryBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match exactly; a view from another layout, or one whose tag is null, makes
        // equals return false and throws a RuntimeException that shows the tag found.
        if (!"layout/fragment_order_factory_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderFactoryBinding(bindingComponent, view);
    }
}
