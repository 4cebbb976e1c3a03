/*
 * Binds layout fragment_factory_detail: it exposes its avatar image and twelve text views as final
 * fields and nests one toolbar_main binding. A caller gets an instance from inflate or from bind
 * on an already inflated root. Either way the constructor splits the tree into fourteen slots,
 * registers the toolbar as an observed child and marks everything dirty. After that, mDirtyFlags
 * under the instance lock records full invalidations and toolbar changes until executeBindings
 * consumes them and runs the toolbar's pass.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import vn.evnoro.xuong.R;

public class FragmentFactoryDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final CircleImageView imageAvatar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView textAddress;
    @NonNull
    public final TextView textBankBranch;
    @NonNull
    public final TextView textBankCity;
    @NonNull
    public final TextView textBankEdit;
    @NonNull
    public final TextView textBankName;
    @NonNull
    public final TextView textBankNumber;
    @NonNull
    public final TextView textBankUsername;
    @NonNull
    public final TextView textCategories;
    @NonNull
    public final TextView textFactoryName;
    @NonNull
    public final TextView textInfoEdit;
    @NonNull
    public final TextView textPhone;
    @Nullable
    public final ToolbarMainBinding toolbarFactory;
    /**
     * Bit value 2 is set by invalidateAll and bit value 1 by a toolbar change. The initial -1 has
     * every bit set, so a fresh instance reports pending work.
     */
    private long mDirtyFlags = -1;

    static {
        // Fourteen slots: slot 0 is the root, slot 1 is the toolbar binding, and slots 2 to 13 are
        // the id'd views listed next.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The toolbar_main include sits directly in slot 0's subtree and is stored in slot 1 as a
        // binding built from R.layout.toolbar_main.
        sIncludes.setIncludes(0, new String[]{"toolbar_main"}, new int[]{1}, new int[]{R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indices cast in the constructor. For example,
        // text_bank_edit is 8 and is read into textBankEdit from views[8].
        sViewsWithIds.put(R.id.image_avatar, 2);
        sViewsWithIds.put(R.id.text_factory_name, 3);
        sViewsWithIds.put(R.id.text_info_edit, 4);
        sViewsWithIds.put(R.id.text_phone, 5);
        sViewsWithIds.put(R.id.text_address, 6);
        sViewsWithIds.put(R.id.text_categories, 7);
        sViewsWithIds.put(R.id.text_bank_edit, 8);
        sViewsWithIds.put(R.id.text_bank_username, 9);
        sViewsWithIds.put(R.id.text_bank_number, 10);
        sViewsWithIds.put(R.id.text_bank_city, 11);
        sViewsWithIds.put(R.id.text_bank_name, 12);
        sViewsWithIds.put(R.id.text_bank_branch, 13);
    }

    public FragmentFactoryDetailBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // There is one observed local field, the toolbar, which has id 0.
        super(component, view, 1);
        // Walks the tree once and fills the fourteen slots, using sViewsWithIds for views and
        // sIncludes for the toolbar.
        Object[] views = mapBindings(component, view, 14, sIncludes, sViewsWithIds);
        this.imageAvatar = (CircleImageView) views[2];
        this.mboundView0 = (LinearLayout) views[0];
        // Once the root's layout tag is cleared, calling bind again on this view throws.
        this.mboundView0.setTag(null);
        this.textAddress = (TextView) views[6];
        this.textBankBranch = (TextView) views[13];
        this.textBankCity = (TextView) views[11];
        this.textBankEdit = (TextView) views[8];
        this.textBankName = (TextView) views[12];
        this.textBankNumber = (TextView) views[10];
        this.textBankUsername = (TextView) views[9];
        this.textCategories = (TextView) views[7];
        this.textFactoryName = (TextView) views[3];
        this.textInfoEdit = (TextView) views[4];
        this.textPhone = (TextView) views[5];
        this.toolbarFactory = (ToolbarMainBinding) views[1];
        // Without this registration, toolbar changes would never reach onFieldChange and bit value
        // 1 would never be set.
        setContainedBinding(this.toolbarFactory);
        setRootTag(view);
        // Sets bit value 2, invalidates the toolbar and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's flags. The child is consulted afterwards, so either
        // side being dirty gives true.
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
            // A plain assignment, so a pending bit value 1 is dropped: flags of 3 become 2. Bit
            // value 2 already forces a full pass.
            this.mDirtyFlags = 2;
        }
        // The toolbar is invalidated too, so its bindings rerun in the same cycle.
        this.toolbarFactory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are held here, so any id and value are reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast is to ToolbarMainBinding because local field 0 is the toolbar
                // registered in the constructor. Any other id is ignored.
                return onChangeToolbarFactory((ToolbarMainBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarFactory(ToolbarMainBinding ToolbarFactory, int fieldId) {
        // Returning true records the change; for example, flags of 0 become 1 and
        // hasPendingBindings turns true.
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
            // The swap to 0 happens under the lock, so bits set by a concurrent change land after
            // the read and survive for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // No field in this binding is written from the flags; the pass consists of running the
        // toolbar binding's pending work.
        executeBindingsOn(this.toolbarFactory);
    }

    @NonNull
    public static FragmentFactoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFactoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentFactoryDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_factory_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFactoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFactoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then hands the root to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.fragment_factory_detail, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFactoryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFactoryDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A tag other than this layout's own, including a missing one, makes bind throw, and the
        // message includes the tag it found.
        if ("layout/fragment_factory_detail_0".equals(view.getTag())) {
            return new FragmentFactoryDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
