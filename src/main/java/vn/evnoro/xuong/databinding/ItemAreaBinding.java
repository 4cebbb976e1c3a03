/*
 * Fills one row of the item_area layout from two variables: an Area whose area name goes into the
 * label, and a Boolean that shows or removes the divider view. Each setter stores its value, sets
 * its own dirty bit and schedules a rebind. executeBindings then takes and clears the bits and
 * updates only the views whose inputs changed. Several setter calls before a pass merge into one
 * update, and the same variables can be set by numeric id through setVariable.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import vn.evnoro.xuong.models.Area;

public class ItemAreaBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the image is found by id; the label and divider are not listed here, and
        // mapBindings places them at slots 1 and 2 by the tags cleared in the constructor.
        sViewsWithIds.put(R.id.image_option_images, 3);
    }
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
    private Area mItem;
    @Nullable
    private Boolean mVisible;

    public ItemAreaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageOptionImages = (ImageView) bindings[3];
        this.linearChooseOption = (LinearLayout) bindings[0];
        // Clears the mapping tags on the root, label and divider; the image was found by id, so
        // its tag is left alone.
        this.linearChooseOption.setTag(null);
        this.textOptionName = (TextView) bindings[1];
        this.textOptionName.setTag(null);
        this.viewOptionLine = (View) bindings[2];
        this.viewOptionLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind: both masks 0x5 and 0x6 include it, so the first pass
                // sets the label and the divider.
                mDirtyFlags = 0x4L;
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
        // Ids 3 and 4 are the ones setItem and setVisible pass to notifyPropertyChanged; any other
        // id returns false so the caller can tell it was not handled, and a value of the wrong
        // type fails the cast.
        if (3 == variableId) {
            setItem((Area) variable);
        }
        else if (4 == variableId) {
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Area Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks only the label as stale; e.g. setItem then setVisible before a pass leaves
            // 0x3, and one pass updates both views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public Area getItem() {
        return mItem;
    }
    public void setVisible(@Nullable Boolean visible) {
        this.mVisible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public Boolean getVisible() {
        return mVisible;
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
            mDirtyFlags = 0;
        }
        int visibleViewVISIBLEViewGONE = 0;
        vn.evnoro.xuong.models.Area item = mItem;
        java.lang.String itemAreaName = null;
        java.lang.Boolean visibleValue = mVisible;

        // 0x5 is the item bit or the full-rebind bit; a null item leaves itemAreaName null, and
        // that null is what the label receives.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.areaName
                    itemAreaName = item.getAreaName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                    // safeUnbox turns a null Boolean into false, so an unset visible hides the
                    // divider with GONE rather than throwing.
                    boolean visibleUnboxed = DynamicUtil.safeUnbox(visibleValue);
                if((dirtyFlags & 0x6L) != 0) {
                    if(visibleUnboxed) {
                            // These branch bits go only into the local copy; mDirtyFlags stays
                            // cleared.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            visibleViewVISIBLEViewGONE = ((visibleUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // View writes come after all values are computed, and each is skipped unless its own
            // mask is set, so changing visible never resets the label text.
            TextViewBindingAdapter.setText(this.textOptionName, itemAreaName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.viewOptionLine.setVisibility(visibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): visible
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAreaBinding)DataBindingUtil.<ItemAreaBinding>inflate(inflater, vn.evnoro.xuong.R.layout.item_area, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(vn.evnoro.xuong.R.layout.item_area, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAreaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAreaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_area_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAreaBinding(bindingComponent, view);
    }
}
