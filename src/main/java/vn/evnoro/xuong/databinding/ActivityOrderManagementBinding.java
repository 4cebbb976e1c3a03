/*
 * Binds the activity_order_management layout, whose only mapped view is its root FrameLayout,
 * exposed as frameContainer. The layout holds no variables and observes no fields, so the binding
 * only tracks whether a rebind is pending. The two-argument inflate overload inflates the layout
 * and passes the view to bind, which checks the root's layout tag before constructing. The
 * four-argument overload hands the work to DataBindingUtil.inflate and casts the result. The
 * constructor maps the view, clears its marker tag and calls invalidateAll, so the first
 * executeBindings pass simply consumes the dirty bit.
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
import android.widget.FrameLayout;

public class ActivityOrderManagementBinding extends ViewDataBinding {

	// views with IDs
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		// No id-to-slot entries are needed, because the root at slot 0 is the only view mapped.
		viewsWithIds = null;
	}

	// views
	@NonNull
	public final FrameLayout frameContainer;
	
	//dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityOrderManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);


		// Asks for a single slot, so bindings[0] is the root view, which is cast to FrameLayout.
		final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
		this.frameContainer = ((FrameLayout) bindings[0]);
		// The root's tag held the layout marker that bind checked; it is cleared here, and
		// setRootTag then ties the root to this binding.
		this.frameContainer.setTag(null);
		setRootTag(root);

        // Replaces the all-ones starting value with the single bit 0x1 and requests the first
        // rebind.
        invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
		int localFieldId, Object object, int fieldId) {
		// The switch has no cases because the layout observes nothing, so every change report
		// returns false.
		switch (localFieldId) {
		}
		return false;
	}

	

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x1 is the only flag this class uses.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit counts as pending, including the all-ones value held before the
			// constructor reaches invalidateAll.
			if (mDirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for every variableId without storing anything; the layout declares no
		// variables.
		boolean variableSet = true;

		return variableSet;
	}

	

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The flags are read and cleared under the same lock that invalidateAll takes, so a
			// concurrent invalidation leaves its bit for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ActivityOrderManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityOrderManagementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is the include tag or the layout tag.
        final Object tag = view.getTag();
		// equals is called on the literal, so a null tag is rejected here rather than throwing a
		// NullPointerException.
		if (!"layout/activity_order_management_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
        return new ActivityOrderManagementBinding(bindingComponent, view);
    }

	@NonNull
	public static ActivityOrderManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityOrderManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the view passed to bind is the
        // layout's own top view.
        return bind(inflater.inflate(vn.evnoro.xuong.R.layout.activity_order_management, null, false), bindingComponent);
    }

	@NonNull
	public static ActivityOrderManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityOrderManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// The cast relies on DataBindingUtil building this binding class for this layout id.
		return (ActivityOrderManagementBinding)DataBindingUtil.inflate(inflater, vn.evnoro.xuong.R.layout.activity_order_management, root, attachToRoot, bindingComponent);
    }
}
