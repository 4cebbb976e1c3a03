/*
 * Holds the view references for the notifications screen: a root ConstraintLayout, an included
 * main toolbar, a swipe-to-refresh container, the notification list and an empty-state text.
 * mapBindings fills a five-slot array using the static include table and id map, and the
 * constructor casts each slot into its field. Change tracking uses a lock-guarded bitmask.
 * invalidateAll and whole-object toolbar notices set it, and executeBindings clears it and rebinds
 * the toolbar. The bind and inflate factories all lead to the constructor after the layout tag is
 * verified.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vn.evnoro.xuong.BR;
import vn.evnoro.xuong.R;

public class FragmentNotifiactionBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, which holds the toolbar_main include in slot 1. Slots 2 to 4 come
        // from the id map below, so five slots in all, matching mapBindings.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0,
                        new String[] {"toolbar_main"},
                        new int[] {1},
                        new int[] {R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here are the indexes the constructor casts from. The swipe layout must
        // stay in 2 and the list in 3 for the casts to hold.
        sViewsWithIds.put(R.id.swipe_notification, 2);
        sViewsWithIds.put(R.id.recycler_notification, 3);
        sViewsWithIds.put(R.id.text_empty_notification, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerNotification;
    @NonNull
    public final SwipeRefreshLayout swipeNotification;
    @NonNull
    public final TextView textEmptyNotification;
    @Nullable
    public final ToolbarMainBinding toolbarNoti;

    public FragmentNotifiactionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field is reserved, and onFieldChange handles it as id 0 (the
        // toolbar).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the layout marker tag from the root once the tag check in bind has passed.
        this.mboundView0.setTag(null);
        this.recyclerNotification = (RecyclerView) bindings[3];
        this.swipeNotification = (SwipeRefreshLayout) bindings[2];
        this.textEmptyNotification = (TextView) bindings[4];
        this.toolbarNoti = (ToolbarMainBinding) bindings[1];
        // Registers toolbarNoti as contained, so its rebinds are driven by this binding. It must
        // precede invalidateAll, which calls into the field.
        setContainedBinding(this.toolbarNoti);
        setRootTag(root);
        // Replaces the initial all-ones mask with 0x2, so the binding stays pending until
        // executeBindings runs once.
        invalidateAll();
    }

    /**
     * Returns true when either this mask or the toolbar binding reports work. Both must be idle
     * for false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarNoti.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment, so any 0x1 set by an earlier toolbar notice is replaced by 0x2.
            mDirtyFlags = 0x2L;
        }
        toolbarNoti.invalidateAll();
        requestRebind();
    }

    /**
     * No variables are declared for this layout, so every call is ignored and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is observed. Other ids return false without touching the mask.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarNoti((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarNoti(ToolbarMainBinding ToolbarNoti, int fieldId) {
        // Sets bit 0x1 only for a whole-object notice (BR._all). Other field ids return false and
        // change nothing.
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
        // The mask is copied and reset inside the lock, so changes made during the toolbar rebind
        // are kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings. Nothing else in this layout is bound.
        executeBindingsOn(this.toolbarNoti);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentNotifiactionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNotifiactionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view carries the fragment_notifiaction marker tag, for example a view
        // inflated from another layout.
        if (!"layout/fragment_notifiaction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNotifiactionBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentNotifiactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNotifiactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, and hands the result to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_notifiaction, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentNotifiactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNotifiactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil so that the parent and attachToRoot are respected. The cast relies
        // on it returning this class for this layout.
        return (FragmentNotifiactionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_notifiaction, root,
                attachToRoot, bindingComponent);
    }

    /* flag mapping
        flag 0 (0x1L): toolbarNoti
        flag 1 (0x2L): null
    flag mapping end*/
}
