/*
 * Binds one item_profile_feature row to an ItemProfile and a Boolean. The item supplies the icon
 * resource and the title, and the Boolean shows or hides the line view. setItem and setVisible
 * each store their value, raise their own dirty bit and request a rebind; setVariable routes to
 * them by variable id. executeBindings snapshots and clears the bits, then writes only the views
 * whose bits are set, so a visibility change alone leaves the icon and text untouched. The static
 * inflate and bind overloads create the binding after checking the root's layout tag.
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
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.view.profiles.ItemProfile;

/**
 * The three bound views are located through binding tags rather than ids, and every piece of state
 * they show comes from mItem and mVisible.
 */
public class ItemProfileFeatureBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view kept is bound by expression and found by its binding_N tag: the
     * icon in slot 1, the title in slot 2 and the line in slot 3. Slot 0 is the root, hence 4 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView imageFeatureIcon;
    @NonNull
    private final View mboundView0;
    @NonNull
    public final TextView textFeatureName;
    @NonNull
    public final View viewFeatureLine;
    // variables
    @Nullable
    private ItemProfile mItem;
    @Nullable
    private Boolean mVisible;

    public ItemProfileFeatureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageFeatureIcon = (ImageView) bindings[1];
        // Each tagged view has its tag cleared once it is stored in a field; the root, title and
        // line are handled the same way below.
        this.imageFeatureIcon.setTag(null);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.textFeatureName = (TextView) bindings[2];
        this.textFeatureName.setTag(null);
        this.viewFeatureLine = (View) bindings[3];
        this.viewFeatureLine.setTag(null);
        setRootTag(root);
        // Starting from bit 0x4 means the first executeBindings writes all three views even if
        // neither setter has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "null" flag, part of both masks 0x5 and 0x6 in executeBindings.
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
        // Variable ids 3 and 4 are BR.item and BR.visible.
        if (3 == variableId) {
            // A value of any other type throws ClassCastException at this cast; null is accepted
            // and stored as a null item.
            setItem((ItemProfile) variable);
        }
        else if (4 == variableId) {
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ItemProfile Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is raised even when the same item is passed again, so each call rewrites the
            // icon and title on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Fires property callbacks registered on this binding, using the same id that setVariable
        // accepts for the item.
        notifyPropertyChanged(3);
        // requestRebind schedules executeBindings instead of running it, so several setter calls
        // in a row are applied in a single pass.
        super.requestRebind();
    }
    @Nullable
    public ItemProfile getItem() {
        return mItem;
    }
    public void setVisible(@Nullable Boolean visible) {
        // Null is stored as is; executeBindings later reads it as false and hides the line.
        this.mVisible = visible;
        synchronized(this) {
            // Flag 0x2 only affects the line visibility.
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
        // Starts as 0, which equals View.VISIBLE, but it is only applied when a 0x6 bit is set,
        // and in that case it is always recomputed first.
        int visibleViewVISIBLEViewGONE = 0;
        vn.evnoro.xuong.view.profiles.ItemProfile item = mItem;
        java.lang.String itemTitle = null;
        java.lang.Integer itemDrawable = null;
        int itemDrawableUnboxed = 0;
        java.lang.Boolean visibleValue = mVisible;

        // 0x5 = item (0x1) | full rebind (0x4). A null item, or a null drawable, leaves the text
        // and the icon empty.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.drawable
                    itemDrawable = item.getDrawable();
                }
                // Example: an item whose drawable is null, or no item at all, yields 0 here, and
                // that 0 is what setImageResource receives below.
                itemDrawableUnboxed = safeUnbox(itemDrawable);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                    // A null visible unboxes to false, which hides the line with GONE.
                    boolean visibleUnboxed = DynamicUtil.safeUnbox(visibleValue);
            visibleViewVISIBLEViewGONE = ((visibleUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example trace: after setItem alone, dirtyFlags is 0x1, so 0x1 & 0x5 is 1 and this
            // block runs, while 0x1 & 0x6 is 0 and the line keeps its current visibility.
            this.imageFeatureIcon.setImageResource(itemDrawableUnboxed);
            TextViewBindingAdapter.setText(this.textFeatureName, itemTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: after setVisible(true) alone, dirtyFlags is 0x2, so 0x2 & 0x6 is 2 and the
            // line becomes VISIBLE, while 0x2 & 0x5 is 0 and the icon and title are not rewritten.
            this.viewFeatureLine.setVisibility(visibleViewVISIBLEViewGONE);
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
    public static ItemProfileFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row into the optional parent and builds this binding,
        // attaching it only when attachToRoot is true.
        return DataBindingUtil.<ItemProfileFeatureBinding>inflate(inflater, R.layout.item_profile_feature, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemProfileFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout_ attributes on the row's root apply only once it is
        // added to a container.
        return bind(inflater.inflate(R.layout.item_profile_feature, null, false), bindingComponent);
    }
    @NonNull
    public static ItemProfileFeatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProfileFeatureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // After a first bind the constructor has nulled the root's plain tag, so a second bind on
        // the same view throws here.
        if (!"layout/item_profile_feature_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileFeatureBinding(bindingComponent, view);
    }
}
