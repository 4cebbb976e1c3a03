/*
 * Binds the dialog_material_add layout to a LinearLayout root holding a search field, a result
 * RecyclerView, a LoadingView, an empty-result text and an add image. Views come in through
 * DataBindingUtil.inflate or through bind, which rejects a root without the expected layout tag.
 * The constructor looks up each child by the static id table, clears the root tag and marks the
 * binding dirty. There are no variables or observed fields, so the rebind it schedules only resets
 * the flags.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.widget.LoadingView;

public class DialogMaterialAddBinding extends ViewDataBinding {
    @NonNull
    public final EditText editSearch;
    @NonNull
    public final ImageView imagesAdd;
    @NonNull
    public final LoadingView progressSearch;
    @NonNull
    public final RecyclerView recyclerSearch;
    @NonNull
    public final TextView textEmptySearch;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1 and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    // View ids mapped to their slots in the bindings array.
    static {
        sViewsWithIds.put(R.id.edit_search, 1);
        sViewsWithIds.put(R.id.recycler_search, 2);
        sViewsWithIds.put(R.id.progress_search, 3);
        sViewsWithIds.put(R.id.text_empty_search, 4);
        sViewsWithIds.put(R.id.images_add, 5);
    }

    public DialogMaterialAddBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Six slots cover the root and five ids; R.id.images_add maps to 5, so bindings[5] is cast
        // to imagesAdd below, and R.id.recycler_search to 2 for recyclerSearch.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds);
        this.editSearch = (EditText)bindings[1];
        this.imagesAdd = (ImageView)bindings[5];
        this.rootLayout = (LinearLayout)bindings[0];
        // Removes the layout tag after mapping, so a later bind on this same root fails its tag
        // check.
        this.rootLayout.setTag(null);
        this.progressSearch = (LoadingView)bindings[3];
        this.recyclerSearch = (RecyclerView)bindings[2];
        this.textEmptySearch = (TextView)bindings[4];
        // Records this binding on the root so the library can map the view back to it.
        this.setRootTag(view);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings sets the flags to zero.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true whatever the id and keeps nothing; the layout defines no variables.
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Queues executeBindings through the library instead of running it now.
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so no id reaches a case and the
        // answer is false.
        switch(localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes and clears the flags inside the lock so hasPendingBindings becomes false; no
            // expressions follow.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static DialogMaterialAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMaterialAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogMaterialAddBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_material_add, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogMaterialAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMaterialAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.dialog_material_add, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static DialogMaterialAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMaterialAddBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Inflation sets this tag on the layout's root; a null or different tag throws.
        if (!"layout/dialog_material_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogMaterialAddBinding(bindingComponent, view);
        }
    }
}
