/*
 * Holds typed references to the views of layout fragment_factory_bank_create and keeps them in
 * step with one included toolbar binding. Both inflate and bind end in the constructor, which maps
 * the view tree into ten fixed slots and copies each slot into a final field. Dirty state lives in
 * mDirtyFlags and is guarded by the instance lock. invalidateAll and the toolbar callback set bits
 * in it, hasPendingBindings reads it, and executeBindings clears it before running the toolbar's
 * own pass.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;

public class FragmentFactoryBankCreateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final EditText bankBranch;
    @NonNull
    public final LinearLayout bankCity;
    @NonNull
    public final ImageView bankCityDropdown;
    @NonNull
    public final TextView bankCityTitle;
    @NonNull
    public final EditText bankName;
    @NonNull
    public final EditText bankNumber;
    @NonNull
    public final EditText bankUsername;
    @NonNull
    public final Button button;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final ToolbarMainBinding toolbarFactory;
    /**
     * Bit value 1 means the toolbar reported a change and bit value 2 means a full invalidation.
     * Starting at -1 sets every bit, so hasPendingBindings is already true before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        // Ten slots: slot 0 is the root, slot 1 is the included toolbar binding, and slots 2 to 9
        // hold the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Inside slot 0's subtree, the view tagged toolbar_main goes to slot 1 as a binding
        // inflated from R.layout.toolbar_main.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot the constructor reads back. If one changes without its cast
        // below, a field gets the wrong view or the cast throws.
        sViewsWithIds.put(R.id.bank_username, 2);
        sViewsWithIds.put(R.id.bank_number, 3);
        sViewsWithIds.put(R.id.bank_city, 4);
        sViewsWithIds.put(R.id.bank_city_title, 5);
        sViewsWithIds.put(R.id.bank_city_dropdown, 6);
        sViewsWithIds.put(R.id.bank_name, 7);
        sViewsWithIds.put(R.id.bank_branch, 8);
        sViewsWithIds.put(com.facebook.accountkit.R.id.button, 9);
    }

    public FragmentFactoryBankCreateBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 1 is the number of observed local fields. The toolbar is local field 0, which is the
        // value onFieldChange switches on.
        super(component, view, 1);
        Object[] views = mapBindings(component, view, 10, sIncludes, sViewsWithIds);
        this.bankBranch = (EditText) views[8];
        this.bankCity = (LinearLayout) views[4];
        this.bankCityDropdown = (ImageView) views[6];
        this.bankCityTitle = (TextView) views[5];
        this.bankName = (EditText) views[7];
        this.bankNumber = (EditText) views[3];
        this.bankUsername = (EditText) views[2];
        this.button = (Button) views[9];
        this.mboundView0 = (LinearLayout) views[0];
        // Clears the root's layout tag once mapping is done. A later bind on this same root then
        // finds null and throws.
        this.mboundView0.setTag(null);
        this.toolbarFactory = (ToolbarMainBinding) views[1];
        // Registers the toolbar as a child, so its changes come back through onFieldChange with
        // local field id 0.
        setContainedBinding(this.toolbarFactory);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock and the toolbar is asked after the lock is released. A
        // pending toolbar pass therefore counts even when these flags are 0.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarFactory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so flags of 1 or 3 both become 2.
            this.mDirtyFlags = 2;
        }
        this.toolbarFactory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The binding has no variable fields, so every id and value is accepted and nothing is
        // stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarFactory((ToolbarMainBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarFactory(ToolbarMainBinding ToolbarFactory, int fieldId) {
        // Only field id 0 sets bit value 1 and returns true; for example, flags of 2 become 3. Any
        // other id returns false and leaves the flags as they were.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets in one locked step, so a change reported during the pass sets fresh
            // bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarFactory);
    }

    @NonNull
    public static FragmentFactoryBankCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFactoryBankCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentFactoryBankCreateBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_factory_bank_create, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFactoryBankCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFactoryBankCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root's tag
        // is checked.
        return bind(inflater.inflate(R.layout.fragment_factory_bank_create, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFactoryBankCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFactoryBankCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other tag, null included,
        // throws, and the message shows that tag.
        if ("layout/fragment_factory_bank_create_0".equals(view.getTag())) {
            return new FragmentFactoryBankCreateBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
