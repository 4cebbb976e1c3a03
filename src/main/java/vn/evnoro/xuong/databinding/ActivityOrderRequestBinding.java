/*
 * Binds the activity_order_request layout, which maps only its root FrameLayout, exposed as
 * frameContainer. There are no variables and no observed fields, so mDirtyFlags just records
 * whether a rebind is pending. The bind overload verifies the root's layout tag before
 * constructing the binding. The inflate overloads either inflate the layout and call bind, or
 * delegate to DataBindingUtil.inflate. The constructor maps the view and ends with invalidateAll,
 * so the first executeBindings pass clears the single dirty bit.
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

public class ActivityOrderRequestBinding extends ViewDataBinding {

	// views with IDs
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		// The only mapped view is the root at slot 0, so no id lookup table is built.
		viewsWithIds = null;
	}

	// views
	@NonNull
	public final FrameLayout frameContainer;
	
	//dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityOrderRequestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);


		// One slot is mapped: bindings[0] is the root, read as a FrameLayout.
		final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
		this.frameContainer = ((FrameLayout) bindings[0]);
		// Drops the layout marker from the root's tag; setRootTag below then links the root to
		// this binding.
		this.frameContainer.setTag(null);
		setRootTag(root);

        // Sets the dirty bit and schedules the first rebind.
        invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
		int localFieldId, Object object, int fieldId) {
		// The switch is empty because nothing is observed, so change reports are never handled.
		switch (localFieldId) {
		}
		return false;
	}

	

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// A single bit, 0x1, covers the whole layout.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Before invalidateAll runs, the field still holds all ones and so already reads as
			// pending.
			if (mDirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Accepts every variableId and stores nothing, as the layout has no variables.
		boolean variableSet = true;

		return variableSet;
	}

	

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copies and resets the flags under the lock, so bits set by a concurrent
			// invalidateAll are kept for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ActivityOrderRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityOrderRequestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is the include tag or the layout tag.
        final Object tag = view.getTag();
		// A view from another layout, or one with a null tag, fails this check and raises a
		// RuntimeException.
		if (!"layout/activity_order_request_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
        return new ActivityOrderRequestBinding(bindingComponent, view);
    }

	@NonNull
	public static ActivityOrderRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityOrderRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated top view itself is bound.
        return bind(inflater.inflate(vn.evnoro.xuong.R.layout.activity_order_request, null, false), bindingComponent);
    }

	@NonNull
	public static ActivityOrderRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityOrderRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// The result of DataBindingUtil is cast to this class for the activity_order_request
		// layout id.
		return (ActivityOrderRequestBinding)DataBindingUtil.inflate(inflater, vn.evnoro.xuong.R.layout.activity_order_request, root, attachToRoot, bindingComponent);
    }
}
