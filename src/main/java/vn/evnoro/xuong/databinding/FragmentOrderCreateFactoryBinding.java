/*
 * Binds the order creation screen: a root RelativeLayout with an included main toolbar, a scroll
 * view, a search field with its loading view, name and detail texts, edit fields for the user
 * name, phone, address, number and deposit, a total price text, an add-worker row and label, a
 * list and an order button. mapBindings fills eighteen slots from the include table and id map,
 * and the constructor casts each slot into a public field. A lock-guarded bitmask tracks pending
 * work, which invalidateAll and toolbar notices set. executeBindings clears it and rebinds only
 * the toolbar. Instances come from the bind and inflate factories after a layout tag check.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import vn.evnoro.xuong.BR;
import vn.evnoro.xuong.R;
import vn.evnoro.xuong.view.productline.customview.CustomAutoComplete;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentOrderCreateFactoryBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: 0 is the root, 1 is the toolbar include inside it, and 2 to 17 are the
        // sixteen id views below. The count must match the value passed to mapBindings.
        sIncludes = new IncludedLayouts(18);
        sIncludes.setIncludes(0,
                        new String[] {"toolbar_main"},
                        new int[] {1},
                        new int[] {R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        // Each put assigns the slot that the constructor later casts. For example, act_search goes
        // to 3 and is read as a CustomAutoComplete, and button_order goes to 17 as a Button.
        sViewsWithIds.put(R.id.scroll, 2);
        sViewsWithIds.put(R.id.act_search, 3);
        sViewsWithIds.put(R.id.progress_search, 4);
        sViewsWithIds.put(R.id.text_name, 5);
        sViewsWithIds.put(R.id.text_view_detail, 6);
        sViewsWithIds.put(R.id.edit_used_name, 7);
        sViewsWithIds.put(R.id.edit_phone, 8);
        sViewsWithIds.put(R.id.edt_address, 9);
        sViewsWithIds.put(R.id.edit_number, 10);
        sViewsWithIds.put(R.id.linear_deposit, 11);
        sViewsWithIds.put(R.id.edit_deposit, 12);
        sViewsWithIds.put(R.id.text_price_total, 13);
        sViewsWithIds.put(R.id.linear_add_worker, 14);
        sViewsWithIds.put(R.id.textAddWorker, 15);
        sViewsWithIds.put(R.id.recycler_order_create_factory, 16);
        sViewsWithIds.put(R.id.button_order, 17);
    }
    // views
    @NonNull
    public final CustomAutoComplete actSearch;
    @NonNull
    public final Button buttonOrder;
    @NonNull
    public final EditText editDeposit;
    @NonNull
    public final EditText editNumber;
    @NonNull
    public final EditText editPhone;
    @NonNull
    public final EditText editUsedName;
    @NonNull
    public final EditText edtAddress;
    @NonNull
    public final LinearLayout linearAddWorker;
    @NonNull
    public final LinearLayout linearDeposit;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LoadingView progressSearch;
    @NonNull
    public final RecyclerView recyclerOrderCreateFactory;
    @NonNull
    public final ScrollView scroll;
    @NonNull
    public final TextView textAddWorker;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textPriceTotal;
    @NonNull
    public final TextView textViewDetail;
    @Nullable
    public final ToolbarMainBinding toolbarOrderCreateFactory;

    public FragmentOrderCreateFactoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves a single observed local field, which is the toolbar handled as id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Each cast expects the view type declared in the layout. If a view's type changes in the
        // layout but not here, construction throws ClassCastException.
        this.actSearch = (CustomAutoComplete) bindings[3];
        this.buttonOrder = (Button) bindings[17];
        this.editDeposit = (EditText) bindings[12];
        this.editNumber = (EditText) bindings[10];
        this.editPhone = (EditText) bindings[8];
        this.editUsedName = (EditText) bindings[7];
        this.edtAddress = (EditText) bindings[9];
        this.linearAddWorker = (LinearLayout) bindings[14];
        this.linearDeposit = (LinearLayout) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout marker tag from the root after bind has validated it.
        this.mboundView0.setTag(null);
        this.progressSearch = (LoadingView) bindings[4];
        this.recyclerOrderCreateFactory = (RecyclerView) bindings[16];
        this.scroll = (ScrollView) bindings[2];
        this.textAddWorker = (TextView) bindings[15];
        this.textName = (TextView) bindings[5];
        this.textPriceTotal = (TextView) bindings[13];
        this.textViewDetail = (TextView) bindings[6];
        this.toolbarOrderCreateFactory = (ToolbarMainBinding) bindings[1];
        // Makes the toolbar binding a contained child whose rebinds run from this binding. It must
        // follow the field assignment because invalidateAll dereferences it.
        setContainedBinding(this.toolbarOrderCreateFactory);
        setRootTag(root);
        // Sets the mask to 0x2 in place of its all-ones start value, so the first executeBindings
        // has pending work.
        invalidateAll();
    }

    /**
     * True if this mask is non-zero or the toolbar has pending bindings. False only when both are
     * clear.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarOrderCreateFactory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, so a prior 0x1 from a toolbar notice does not survive.
            mDirtyFlags = 0x2L;
        }
        toolbarOrderCreateFactory.invalidateAll();
        requestRebind();
    }

    /**
     * The layout declares no variables: ids and values are ignored and the call returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed. Unknown ids give false and leave the mask
        // unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarOrderCreateFactory((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarOrderCreateFactory(ToolbarMainBinding ToolbarOrderCreateFactory, int fieldId) {
        // A whole-object notice (BR._all) sets 0x1 and returns true. A single-property notice
        // returns false and the mask stays as it was.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is captured and reset under the lock before rebinding, so a notice during the
        // toolbar rebind is kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work done here is running the toolbar's pending bindings. None of the other
        // sixteen views is touched.
        executeBindingsOn(this.toolbarOrderCreateFactory);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentOrderCreateFactoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderCreateFactoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the fragment_order_create_factory marker, putting the
        // actual tag in the message.
        if (!"layout/fragment_order_create_factory_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderCreateFactoryBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentOrderCreateFactoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderCreateFactoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, then checks the tag in
        // bind.
        return bind(inflater.inflate(R.layout.fragment_order_create_factory, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderCreateFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderCreateFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the parent and attachToRoot are honoured. The cast
        // expects it to return this class for this layout.
        return (FragmentOrderCreateFactoryBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_order_create_factory, root, attachToRoot, bindingComponent);
    }

    /* flag mapping
        flag 0 (0x1L): toolbarOrderCreateFactory
        flag 1 (0x2L): null
    flag mapping end*/
}
