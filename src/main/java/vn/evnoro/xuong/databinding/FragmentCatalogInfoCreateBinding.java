/*
 * Wraps the inflated catalog info create form in typed fields. The form holds two text inputs,
 * three image groups and a continue row; each image group has a container, image, delete icon and
 * loading view. The static table gives each view id a slot from 1 to 17. The constructor has
 * mapBindings fill an 18-slot array with the root in slot 0, then copies every slot into its
 * field. Nothing is observed and no variable is stored, so mDirtyFlags only records whether an
 * invalidation is waiting, and executeBindings just clears it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class FragmentCatalogInfoCreateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText editIdeaName;
    @NonNull
    public final EditText editProductDescription;
    @NonNull
    public final ImageView imageDeleteOne;
    @NonNull
    public final ImageView imageDeleteThree;
    @NonNull
    public final ImageView imageDeleteTwo;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final LinearLayout linearContent;
    @NonNull
    public final LinearLayout linearContinue;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LoadingView progressOne;
    @NonNull
    public final LoadingView progressThree;
    @NonNull
    public final LoadingView progressTwo;
    @NonNull
    public final RelativeLayout relativeOne;
    @NonNull
    public final RelativeLayout relativeThree;
    @NonNull
    public final RelativeLayout relativeTwo;
    @NonNull
    public final TextView textNext;

    static {
        // Slot numbers run from 1 to 17 without gaps, so the highest slot plus one gives the 18
        // passed to mapBindings. Adding a view means adding an id here, raising that count and
        // casting the new slot in the constructor.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.linear_content, 1);
        sparseIntArray.put(R.id.edit_idea_name, 2);
        // The three image groups use the same four-slot pattern: container, image, delete icon,
        // loading view. Group one takes slots 3 to 6, group two 7 to 10 and group three 11 to 14.
        sparseIntArray.put(R.id.relative_one, 3);
        sparseIntArray.put(R.id.image_one, 4);
        sparseIntArray.put(R.id.image_delete_one, 5);
        sparseIntArray.put(R.id.progress_one, 6);
        sparseIntArray.put(R.id.relative_two, 7);
        sparseIntArray.put(R.id.image_two, 8);
        sparseIntArray.put(R.id.image_delete_two, 9);
        sparseIntArray.put(R.id.progress_two, 10);
        sparseIntArray.put(R.id.relative_three, 11);
        sparseIntArray.put(R.id.image_three, 12);
        sparseIntArray.put(R.id.image_delete_three, 13);
        sparseIntArray.put(R.id.progress_three, 14);
        sparseIntArray.put(R.id.edit_product_description, 15);
        sparseIntArray.put(R.id.linear_continue, 16);
        sparseIntArray.put(R.id.text_next, 17);
    }

    public FragmentCatalogInfoCreateBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 0 means no child bindings are observed, which is why onFieldChange(int, Object, int) always
        // returns false.
        super(dataBindingComponent, view, 0);
        // Starts with every bit set. invalidateAll at the end of the constructor replaces this
        // with 1.
        this.mDirtyFlags = -1;
        // The 18 covers slots 0 to 17. The root fills slot 0 without an entry in the id table.
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 18, sIncludes, sViewsWithIds);
        this.editIdeaName = (EditText) bindings[2];
        this.editProductDescription = (EditText) bindings[15];
        this.imageDeleteOne = (ImageView) bindings[5];
        this.imageDeleteThree = (ImageView) bindings[13];
        this.imageDeleteTwo = (ImageView) bindings[9];
        this.imageOne = (ImageView) bindings[4];
        this.imageThree = (ImageView) bindings[12];
        this.imageTwo = (ImageView) bindings[8];
        this.linearContent = (LinearLayout) bindings[1];
        this.linearContinue = (LinearLayout) bindings[16];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's plain tag removes the layout marker that bind checked. A second bind
        // on this root therefore throws.
        this.mboundView0.setTag(null);
        this.progressOne = (LoadingView) bindings[6];
        this.progressThree = (LoadingView) bindings[14];
        this.progressTwo = (LoadingView) bindings[10];
        this.relativeOne = (RelativeLayout) bindings[3];
        this.relativeThree = (RelativeLayout) bindings[11];
        this.relativeTwo = (RelativeLayout) bindings[7];
        this.textNext = (TextView) bindings[17];
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static FragmentCatalogInfoCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCatalogInfoCreateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCatalogInfoCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Only a root tagged with this layout's marker is accepted. Anything else, including a
        // view already bound, throws with the tag it found.
        if ("layout/fragment_catalog_info_create_0".equals(view.getTag())) {
            return new FragmentCatalogInfoCreateBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentCatalogInfoCreateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
        // itself.
        return bind(layoutInflater.inflate(R.layout.fragment_catalog_info_create, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentCatalogInfoCreateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCatalogInfoCreateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable DataBindingComponent dataBindingComponent) {
        // The cast holds because DataBindingUtil.inflate chooses the binding class from
        // R.layout.fragment_catalog_info_create.
        return (FragmentCatalogInfoCreateBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_catalog_info_create, viewGroup, z, dataBindingComponent);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No child is observed, so no change is accepted and no rebind is ever requested from
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag word is reset. No view is written, so the text, images and visibility set
        // by fragment code stay as they are after a rebind.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between an invalidateAll and the next executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any id and value with true, storing nothing and requesting no rebind.
        return true;
    }
}
