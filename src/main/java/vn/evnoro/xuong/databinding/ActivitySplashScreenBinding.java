/*
 * Binds the activity_splash_screen layout, a ConstraintLayout root kept private, plus one
 * ImageButton exposed as btnRetry. The layout has no variables and observes nothing. The dirty
 * flags therefore only record that a rebind is pending, and executeBindings clears them without
 * touching any view. Both bind and the two-argument inflate check the root's layout tag before the
 * constructor runs. The four-argument inflate delegates to DataBindingUtil.inflate. The
 * constructor maps two slots, clears the root's marker tag and invalidates.
 */
package vn.evnoro.xuong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class ActivitySplashScreenBinding extends ViewDataBinding {

	// views with IDs
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		// Gives btn_retry slot 1; slot 0 is always the root.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(vn.evnoro.xuong.R.id.btn_retry, 1);
	}

	// views
	@NonNull
	public final ImageButton btnRetry;
	@NonNull
	private final ConstraintLayout rootLayout;
	
	//dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivitySplashScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);


		// Two slots: bindings[0] is the root, read as ConstraintLayout, and bindings[1] is the
		// retry button.
		final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
		this.btnRetry = ((ImageButton) bindings[1]);
		this.rootLayout = ((ConstraintLayout) bindings[0]);
		// Only the root had a marker tag, so only it is cleared before setRootTag links the root
		// to this binding.
		this.rootLayout.setTag(null);
		setRootTag(root);

        // Starts with bit 0x1 set and a rebind requested.
        invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
		int localFieldId, Object object, int fieldId) {
		// The switch is empty because no fields are observed, so every report returns false.
		switch (localFieldId) {
		}
		return false;
	}

	

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x1 is the only bit this binding defines.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// The all-ones starting value also counts as pending until the first pass clears it.
			if (mDirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Every variableId is accepted and discarded, because the layout declares no variables.
		boolean variableSet = true;

		return variableSet;
	}

	

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The flags are read and zeroed together under the lock, so an invalidateAll racing
			// with this pass leaves its bit for the next one.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ActivitySplashScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivitySplashScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is the include tag or the layout tag.
        final Object tag = view.getTag();
		// Rejects any view not tagged as this layout's root; a null tag fails the equals check and
		// throws too.
		if (!"layout/activity_splash_screen_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
        return new ActivitySplashScreenBinding(bindingComponent, view);
    }

	@NonNull
	public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The inflated top view, with no parent and no attach, is what bind checks and wraps.
        return bind(inflater.inflate(vn.evnoro.xuong.R.layout.activity_splash_screen, null, false), bindingComponent);
    }

	@NonNull
	public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates and builds the binding, and the result is cast to this class.
		return (ActivitySplashScreenBinding)DataBindingUtil.inflate(inflater, vn.evnoro.xuong.R.layout.activity_splash_screen, root, attachToRoot, bindingComponent);
    }
}
