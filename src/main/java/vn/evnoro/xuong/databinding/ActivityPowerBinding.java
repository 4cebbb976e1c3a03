/*
 * Binds the activity_power layout, which exposes only its root FrameLayout as frameContainer. The
 * layout has no variables and no observed fields, so the single dirty bit only marks whether a
 * rebind is pending. Inflation flows either through DataBindingUtil.inflate or through a plain
 * inflate followed by bind. bind checks the root's layout tag before constructing. The constructor
 * maps the view, clears its marker tag and invalidates, so the first executeBindings pass just
 * resets the flags.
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

public class ActivityPowerBinding extends ViewDataBinding {

	// views with IDs
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		// Only the root is mapped, and it sits at slot 0, so the id table stays null.
		viewsWithIds = null;
	}

	// views
	@NonNull
	public final FrameLayout frameContainer;
	
	//dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityPowerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);


		// A slot count of 1 means bindings holds just the root, cast to FrameLayout below.
		final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
		this.frameContainer = ((FrameLayout) bindings[0]);
		// Clears the layout marker left on the root; setRootTag then associates the root with this
		// binding.
		this.frameContainer.setTag(null);
		setRootTag(root);

        // Marks the layout dirty with bit 0x1 and requests the initial rebind.
        invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
		int localFieldId, Object object, int fieldId) {
		// Nothing is observed, so no case exists and the method returns false.
		switch (localFieldId) {
		}
		return false;
	}

	

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The whole layout is tracked by bit 0x1 alone.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any nonzero value, including the initial all-ones, means a rebind is still pending.
			if (mDirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for any variableId although no value is kept; the layout declares no
		// variables.
		boolean variableSet = true;

		return variableSet;
	}

	

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Taking and zeroing the flags inside one lock keeps a concurrent invalidateAll from
			// being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ActivityPowerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityPowerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is the include tag or the layout tag.
        final Object tag = view.getTag();
		// Only a root tagged for activity_power passes; anything else, including null, throws.
		if (!"layout/activity_power_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
        return new ActivityPowerBinding(bindingComponent, view);
    }

	@NonNull
	public static ActivityPowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so bind receives its top view directly.
        return bind(inflater.inflate(vn.evnoro.xuong.R.layout.activity_power, null, false), bindingComponent);
    }

	@NonNull
	public static ActivityPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// Delegates to DataBindingUtil and casts the result to this binding class.
		return (ActivityPowerBinding)DataBindingUtil.inflate(inflater, vn.evnoro.xuong.R.layout.activity_power, root, attachToRoot, bindingComponent);
    }
}
