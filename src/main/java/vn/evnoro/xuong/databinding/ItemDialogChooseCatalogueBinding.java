/*
 * Fills one option row of the item_dialog_choose_catalogue layout from three variables: a
 * Catalogue whose name goes into the label, an isCheck Boolean that picks one of two drawables as
 * the image background, and an isVisible Boolean that shows or removes the divider. Setters store
 * a value, set one dirty bit and schedule a rebind. executeBindings takes and clears all bits at
 * once and touches only the views whose inputs changed. Variables can also be set by numeric id
 * through setVariable.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.models.Catalogue;

public class ItemDialogChooseCatalogueBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; mapBindings locates every view by its binding tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView imageOptionImages;
    @NonNull
    public final LinearLayout linearChooseOption;
    @NonNull
    public final TextView textOptionName;
    @NonNull
    public final View viewOptionLine;
    // variables
    @Nullable
    private Boolean mIsCheck;
    @Nullable
    private Boolean mIsVisible;
    @Nullable
    private Catalogue mItem;

    public ItemDialogChooseCatalogueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: root at 0, label at 1, image at 2, divider at 3, so here the image is slot
        // 2, not slot 3 as in ItemAreaBinding.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageOptionImages = (ImageView) bindings[2];
        this.imageOptionImages.setTag(null);
        this.linearChooseOption = (LinearLayout) bindings[0];
        this.linearChooseOption.setTag(null);
        this.textOptionName = (TextView) bindings[1];
        this.textOptionName.setTag(null);
        this.viewOptionLine = (View) bindings[3];
        this.viewOptionLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; each mask below (0x9, 0xa, 0xc) includes it, so the
                // first pass writes all three views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 goes to setItem, 1 to setIsCheck and 2 to setIsVisible, matching the ids each
        // setter sends to notifyPropertyChanged; unknown ids return false.
        if (3 == variableId) {
            setItem((Catalogue) variable);
        }
        else if (1 == variableId) {
            setIsCheck((Boolean) variable);
        }
        else if (2 == variableId) {
            setIsVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsCheck(@Nullable Boolean IsCheck) {
        this.mIsCheck = IsCheck;
        synchronized(this) {
            // Marks only the image background stale, checked by mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsCheck() {
        return mIsCheck;
    }
    public void setIsVisible(@Nullable Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            // Marks only the divider stale, checked by mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsVisible() {
        return mIsVisible;
    }
    public void setItem(@Nullable Catalogue Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks only the label stale, checked by mask 0x9; e.g. setItem plus setIsCheck before
            // a pass leaves 0x3 and updates label and image in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public Catalogue getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a setter running during the pass
            // set its bit again for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        vn.evnoro.xuong.models.Catalogue item = mItem;
        java.lang.Boolean isCheck = mIsCheck;
        java.lang.Boolean isVisible = mIsVisible;
        java.lang.String itemName = null;
        int isVisibleViewVISIBLEViewGONE = 0;
        Drawable imageOptionImagesBackground = null;

        // A null item leaves itemName null, and that null is passed on to the label.
        if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
                    // safeUnbox maps a null isCheck to false, so the inverse is true and the
                    // unchecked drawable is chosen: null and false both show ic_choose_no, and
                    // only true shows ic_choose.
                    boolean isCheckInverse = !DynamicUtil.safeUnbox(isCheck);

                if((dirtyFlags & 0xaL) != 0) {
                    if(isCheckInverse) {
                            // Branch bits are recorded only in the local copy; mDirtyFlags stays
                            // cleared.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            // getDrawableFromResource loads the drawable through the image view's context.
            imageOptionImagesBackground = ((isCheckInverse) ? (getDrawableFromResource(imageOptionImages, R.drawable.ic_choose_no)) : (getDrawableFromResource(imageOptionImages, R.drawable.ic_choose)));
        }
        if ((dirtyFlags & 0xcL) != 0) {
                    // A null isVisible also unboxes to false, so the divider stays GONE until true
                    // is set.
                    boolean isVisibleUnboxed = DynamicUtil.safeUnbox(isVisible);

                if((dirtyFlags & 0xcL) != 0) {
                    if(isVisibleUnboxed) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            isVisibleViewVISIBLEViewGONE = ((isVisibleUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Views are written after every value is known, each behind its own mask, so a change
            // to one variable leaves the other views untouched.
            ViewBindingAdapter.setBackground(this.imageOptionImages, imageOptionImagesBackground);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.textOptionName, itemName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.viewOptionLine.setVisibility(isVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): isCheck
        flag 2 (0x4L): isVisible
        flag 3 (0x8L): null
    flag mapping end*/
    @NonNull
    public static ItemDialogChooseCatalogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDialogChooseCatalogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDialogChooseCatalogueBinding)DataBindingUtil.<ItemDialogChooseCatalogueBinding>inflate(inflater, vn.evnoro.xuong.R.layout.item_dialog_choose_catalogue, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDialogChooseCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDialogChooseCatalogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(vn.evnoro.xuong.R.layout.item_dialog_choose_catalogue, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDialogChooseCatalogueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDialogChooseCatalogueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_dialog_choose_catalogue carries this tag; other views are
        // rejected with their actual tag in the message.
        if (!"layout/item_dialog_choose_catalogue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDialogChooseCatalogueBinding(bindingComponent, view);
    }
}
