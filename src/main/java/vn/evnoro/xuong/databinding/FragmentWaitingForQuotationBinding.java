/*
 * Binds fragment_waiting_for_quotation to typed fields: a RelativeLayout root, a
 * SwipeRefreshLayout, a RecyclerView, a LoadingView, an empty-data TextView and a FrameLayout,
 * located by the id-to-slot table. Construction goes through inflate or bind, and bind checks that
 * the view carries this layout's tag. Since no data is bound, flag bit 0x1 only signals that a
 * rebind is owed, and executeBindings clears it.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentWaitingForQuotationBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 are assigned here, and the constructor casts each slot to the type expected
        // for its view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_fresh, 1);
        sViewsWithIds.put(R.id.recycler_waiting_for_quotation, 2);
        sViewsWithIds.put(R.id.progress_waiting_for_quotation, 3);
        sViewsWithIds.put(R.id.text_data_empty_waiting_for_quotation, 4);
        sViewsWithIds.put(R.id.frame_layout, 5);
    }

    // views
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LoadingView progressWaitingForQuotation;
    @NonNull
    public final RecyclerView recyclerWaitingForQuotation;
    @NonNull
    public final SwipeRefreshLayout swipeFresh;
    @NonNull
    public final TextView textDataEmptyWaitingForQuotation;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWaitingForQuotationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, so onFieldChange(int, Object, int) never marks anything dirty.
        super(bindingComponent, root, 0);
        // map the layout's views by their binding index
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout marker from the root; setRootTag below records this binding on it
        // instead.
        this.mboundView0.setTag(null);
        this.progressWaitingForQuotation = (LoadingView) bindings[3];
        this.recyclerWaitingForQuotation = (RecyclerView) bindings[2];
        // Slot 1 is swipe_fresh; a view of another type at that id would make this cast throw.
        this.swipeFresh = (SwipeRefreshLayout) bindings[1];
        this.textDataEmptyWaitingForQuotation = (TextView) bindings[4];
        setRootTag(root);
        // First invalidation: bit 0x1 stays set until the scheduled executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Starts from the all-ones field initializer and narrows it to 0x1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only between an invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is discarded, and true comes back for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    // an observed field changed
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // executes the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock keeps a concurrent invalidateAll from being lost.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FragmentWaitingForQuotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWaitingForQuotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns this binding type.
        return (FragmentWaitingForQuotationBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_waiting_for_quotation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWaitingForQuotationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWaitingForQuotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so bind() gets a detached view to check.
        return bind(inflater.inflate(R.layout.fragment_waiting_for_quotation, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentWaitingForQuotationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWaitingForQuotationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view tagged for any other layout, or with no tag, throws here instead of being cast
        // into wrong slots.
        if (!"layout/fragment_waiting_for_quotation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWaitingForQuotationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
