/*
 * Binds the fragment_review_quotation layout to typed view fields. The static table assigns seven
 * view ids to binding slots 1 to 7, the constructor takes each slot from the array mapBindings
 * returns, and slot 0 is the root RelativeLayout. Every inflate overload ends in either
 * DataBindingUtil.inflate or bind(View, DataBindingComponent), and bind rejects any view whose tag
 * does not match this layout. Nothing is bound from data, so the dirty flags only record that a
 * rebind was requested, and executeBindings just clears them.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentReviewQuotationBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings gets null here and resolves only the ids
     * below.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Keys are view ids from R.id and values are the array slots the constructor reads. Each
        // slot's view must match the cast applied to it below, or the constructor throws
        // ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_size_s, 1);
        sViewsWithIds.put(R.id.button_size_m, 2);
        sViewsWithIds.put(R.id.button_size_l, 3);
        sViewsWithIds.put(R.id.recycler_review_quotation, 4);
        sViewsWithIds.put(R.id.linear_quotation, 5);
        sViewsWithIds.put(R.id.text_price_view, 6);
        sViewsWithIds.put(R.id.text_send_quotation, 7);
    }

    // views
    @NonNull
    public final Button buttonSizeL;
    @NonNull
    public final Button buttonSizeM;
    @NonNull
    public final Button buttonSizeS;
    @NonNull
    public final LinearLayout linearQuotation;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerReviewQuotation;
    @NonNull
    public final TextView textPriceView;
    @NonNull
    public final TextView textSendQuotation;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentReviewQuotationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed up means no observable fields are tracked, which is why onFieldChange(int, Object, int)
        // always returns false.
        super(bindingComponent, root, 0);
        // map the layout's views by their binding index
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Slots are read by number, not in declaration order: slot 3 is button_size_l and slot 1
        // is button_size_s.
        this.buttonSizeL = (Button) bindings[3];
        this.buttonSizeM = (Button) bindings[2];
        this.buttonSizeS = (Button) bindings[1];
        this.linearQuotation = (LinearLayout) bindings[5];
        // Slot 0 is the root view itself. Its tag is cleared because it held the layout marker
        // that bind() checked, and setRootTag below records this binding on the root instead.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerReviewQuotation = (RecyclerView) bindings[4];
        this.textPriceView = (TextView) bindings[6];
        this.textSendQuotation = (TextView) bindings[7];
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so hasPendingBindings is
        // true from the end of construction until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces, rather than ORs into, the initial all-ones value with the single
            // invalidate-all bit 0x1 described in the flag mapping at the end.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts. After the constructor the value is 0x1 until
            // executeBindings resets it to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and reports true for every variableId; nothing is stored.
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
            // The read and the reset happen under the same lock as invalidateAll, so a rebind
            // requested during this pass sets the flag again rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FragmentReviewQuotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the four-argument form below does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReviewQuotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only if attachToRoot is
        // true, and returns the binding created for it.
        return (FragmentReviewQuotationBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_review_quotation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentReviewQuotationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReviewQuotationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind(), which verifies
        // the root tag.
        return bind(inflater.inflate(R.layout.fragment_review_quotation, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentReviewQuotationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReviewQuotationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The check fails for a view from a different layout or a view with no tag; in that case
        // the message ends in the tag or in "null".
        if (!"layout/fragment_review_quotation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding object for the view.
        return new FragmentReviewQuotationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
