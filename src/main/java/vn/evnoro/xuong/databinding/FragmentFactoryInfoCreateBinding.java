/*
 * Binds layout fragment_factory_info_create: it exposes seventeen views as final fields and has no
 * includes and no observed children. A caller gets it from inflate or from bind, and the
 * constructor maps the tree into eighteen slots. A single dirty bit in mDirtyFlags, under the
 * instance lock, is set by invalidateAll and cleared by executeBindings. No view is written from
 * that bit, so a binding pass only returns the instance to the clean state.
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

import de.hdodenhof.circleimageview.CircleImageView;

import vn.evnoro.xuong.R;

public class FragmentFactoryInfoCreateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final Button button;
    @NonNull
    public final ImageView buttonBack;
    @NonNull
    public final TextView buttonEdit;
    @NonNull
    public final EditText factoryAddress;
    @NonNull
    public final CircleImageView factoryAvatar;
    @NonNull
    public final ImageView factoryCateDropdown;
    @NonNull
    public final LinearLayout factoryCateProduce;
    @NonNull
    public final TextView factoryCateProduceTitle;
    @NonNull
    public final LinearLayout factoryCity;
    @NonNull
    public final ImageView factoryCityDropdown;
    @NonNull
    public final TextView factoryCityTitle;
    @NonNull
    public final LinearLayout factoryDistrict;
    @NonNull
    public final ImageView factoryDistrictDropdown;
    @NonNull
    public final TextView factoryDistrictTitle;
    @NonNull
    public final EditText factoryName;
    @NonNull
    public final EditText factoryPhone;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView textTitleToolbar;
    /**
     * Only bit value 1 is ever assigned, by invalidateAll. The initial -1 makes hasPendingBindings
     * true until the first pass clears it.
     */
    private long mDirtyFlags = -1;

    static {
        // No included layouts here, so mapBindings receives null and nothing is stored as a child
        // binding.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers for each id; slot 0, the root, is not listed. The constructor reads the
        // same numbers back, so the two must change together.
        sViewsWithIds.put(R.id.button_back, 1);
        sViewsWithIds.put(R.id.text_title_toolbar, 2);
        sViewsWithIds.put(R.id.button_edit, 3);
        sViewsWithIds.put(R.id.factory_avatar, 4);
        sViewsWithIds.put(R.id.factory_name, 5);
        sViewsWithIds.put(R.id.factory_address, 6);
        sViewsWithIds.put(R.id.factory_phone, 7);
        sViewsWithIds.put(R.id.factory_city, 8);
        sViewsWithIds.put(R.id.factory_city_title, 9);
        sViewsWithIds.put(R.id.factory_city_dropdown, 10);
        sViewsWithIds.put(R.id.factory_district, 11);
        sViewsWithIds.put(R.id.factory_district_title, 12);
        sViewsWithIds.put(R.id.factory_district_dropdown, 13);
        // In the category row the dropdown is slot 15 and the title slot 16, the opposite order
        // from the city and district rows. The constructor follows this order: factoryCateDropdown
        // reads views[15] and factoryCateProduceTitle reads views[16].
        sViewsWithIds.put(R.id.factory_cate_produce, 14);
        sViewsWithIds.put(R.id.factory_cate_dropdown, 15);
        sViewsWithIds.put(R.id.factory_cate_produce_title, 16);
        // Slot 17 is the highest, so the array needs eighteen entries.
        sViewsWithIds.put(com.facebook.accountkit.R.id.button, 17);
    }

    public FragmentFactoryInfoCreateBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // 0 observed local fields, which is why onFieldChange always answers false.
        super(component, view, 0);
        // Eighteen slots: the root plus seventeen id'd views. This count must exceed the largest
        // slot number used above.
        Object[] views = mapBindings(component, view, 18, sIncludes, sViewsWithIds);
        this.button = (Button) views[17];
        this.buttonBack = (ImageView) views[1];
        this.buttonEdit = (TextView) views[3];
        this.factoryAddress = (EditText) views[6];
        this.factoryAvatar = (CircleImageView) views[4];
        this.factoryCateDropdown = (ImageView) views[15];
        this.factoryCateProduce = (LinearLayout) views[14];
        this.factoryCateProduceTitle = (TextView) views[16];
        this.factoryCity = (LinearLayout) views[8];
        this.factoryCityDropdown = (ImageView) views[10];
        this.factoryCityTitle = (TextView) views[9];
        this.factoryDistrict = (LinearLayout) views[11];
        this.factoryDistrictDropdown = (ImageView) views[13];
        this.factoryDistrictTitle = (TextView) views[12];
        this.factoryName = (EditText) views[5];
        this.factoryPhone = (EditText) views[7];
        this.mboundView0 = (LinearLayout) views[0];
        // Clears the root's layout tag. A second bind on this view then fails its tag check and
        // throws.
        this.mboundView0.setTag(null);
        this.textTitleToolbar = (TextView) views[2];
        // Attaches this binding to the root view so it can be retrieved from the view afterwards.
        setRootTag(view);
        // Sets the dirty bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading under the same lock that invalidateAll and executeBindings use means the
            // answer reflects the last completed write.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no child binding, there is nothing to propagate to. The next step only
            // schedules a pass.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The binding declares no variable fields, so nothing is stored for any id and the call
        // reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change notification can mark this binding dirty or request a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swaps the flags to 0 under the lock. Because no views are updated, this reset is the
            // pass's whole effect.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentFactoryInfoCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFactoryInfoCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching only when attachToRoot is true,
        // and returns the binding cast to this type.
        return (FragmentFactoryInfoCreateBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_factory_info_create, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFactoryInfoCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFactoryInfoCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.fragment_factory_info_create, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFactoryInfoCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFactoryInfoCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact tag of this layout is accepted. A view from another layout, or one
        // without a tag, makes this throw and the message shows the tag found.
        if ("layout/fragment_factory_info_create_0".equals(view.getTag())) {
            return new FragmentFactoryInfoCreateBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
