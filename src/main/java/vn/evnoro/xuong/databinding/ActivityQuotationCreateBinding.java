/*
 * Binds the activity_quotation_create layout: a root LinearLayout holding an included toolbar_main
 * layout, two TextViews, an ImageView and a FrameLayout. Every view except the private root is
 * exposed as a field. The bind and inflate overloads lead to the constructor, which maps six
 * slots, registers the toolbar's ToolbarMainBinding as a contained binding and invalidates
 * everything. The parent and the toolbar share work through the dirty flags. Toolbar changes
 * arrive through onFieldChange. invalidateAll and hasPendingBindings also reach into the toolbar,
 * and executeBindings forwards each pass to it. The layout holds no variables.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityQuotationCreateBinding extends ViewDataBinding {

	// views with IDs
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		// Six slots in all: 0 is the root, 1 the included toolbar, and 2 to 5 the views with ids.
		includes = new ViewDataBinding.IncludedLayouts(6);
		// The root (slot 0) contains one include, toolbar_main, whose binding object is placed in
		// slot 1.
		includes.setIncludes(
			0,
			new String[] {"toolbar_main"},
			new int[] {1},
			new int[] { vn.evnoro.xuong.R.layout.toolbar_main});
		// Each id maps to a slot that the constructor casts. For example, frame_container maps to
		// 5 and is read from bindings[5] as a FrameLayout, so these numbers and the casts must
		// change together.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(vn.evnoro.xuong.R.id.text_order_name, 2);
		viewsWithIds.put(vn.evnoro.xuong.R.id.text_recieve_time_order, 3);
		viewsWithIds.put(vn.evnoro.xuong.R.id.image_product_order, 4);
		viewsWithIds.put(vn.evnoro.xuong.R.id.frame_container, 5);
	}

	// views
	@NonNull
	public final FrameLayout frameContainer;
	@NonNull
	public final ImageView imageProductOrder;
	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	public final TextView textOrderName;
	@NonNull
	public final TextView textRecieveTimeOrder;
	/**
	 * Holds the binding of the included toolbar_main layout from slot 1, not a plain view.
	 */
	@Nullable
	public final ToolbarMainBinding toolbarQuotationCreate;
	
	//dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityQuotationCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The last argument, 1, is the count of locally observed fields; the toolbar binding is
		// field 0.
		super(bindingComponent, root, 1);


		// Builds the six-slot array using both the include table and the id table.
		final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
		this.frameContainer = ((FrameLayout) bindings[5]);
		this.imageProductOrder = ((ImageView) bindings[4]);
		this.rootLayout = ((LinearLayout) bindings[0]);
		// Only the root carried a marker tag to clear; the other views are found by id.
		this.rootLayout.setTag(null);
		this.textOrderName = ((TextView) bindings[2]);
		this.textRecieveTimeOrder = ((TextView) bindings[3]);
		this.toolbarQuotationCreate = ((ToolbarMainBinding) bindings[1]);
		// Ties the toolbar to this binding, so toolbar changes reach onFieldChange with
		// localFieldId 0.
		this.setContainedBinding(toolbarQuotationCreate);
		setRootTag(root);

        invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
		int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
	        // Local field 0 is the toolbar binding, the only observed field.
	        case 0 :
	            return onChangeToolbarQuotationCreate((ToolbarMainBinding) object, fieldId);
		}
		return false;
	}

	private boolean onChangeToolbarQuotationCreate(ToolbarMainBinding ToolbarQuotationCreate, int fieldId) {
	    // field id 0 stands for "all properties"
	    if (fieldId == 0) {
	        // Only fieldId 0, meaning the whole toolbar, gets here. It ORs in bit 0x1 so that a
	        // pending 0x2 is kept.
	        synchronized(this) {
	                mDirtyFlags |= 0x1L;
	        }
	        return true;
	    }
    	// Changes to a single toolbar property are reported as unhandled and leave the flags
    	// untouched.
    	return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x2 means full invalidation, while 0x1 is kept for toolbar changes, so a reset
			// starts from 0x2 alone.
			mDirtyFlags = 0x2L;
		}
		// The toolbar is invalidated as well, so both bindings are refreshed on the next pass.
		toolbarQuotationCreate.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Checked after this binding's own flags. A pending toolbar makes the screen report
		// pending even when mDirtyFlags is 0.
		if (toolbarQuotationCreate.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;

		return variableSet;
	}

	

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		// This class binds no expressions of its own, so after clearing the flags it only runs the
		// toolbar's pending bindings.
		executeBindingsOn(toolbarQuotationCreate);
	}

	@NonNull
	public static ActivityQuotationCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityQuotationCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is the include tag or the layout tag.
        final Object tag = view.getTag();
		// The root must carry this layout's marker tag; any other tag, including null, throws.
		if (!"layout/activity_quotation_create_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
        return new ActivityQuotationCreateBinding(bindingComponent, view);
    }

	@NonNull
	public static ActivityQuotationCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityQuotationCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then binds the top view.
        return bind(inflater.inflate(vn.evnoro.xuong.R.layout.activity_quotation_create, null, false), bindingComponent);
    }

	@NonNull
	public static ActivityQuotationCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityQuotationCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// The cast assumes DataBindingUtil builds this class for the activity_quotation_create
		// layout id.
		return (ActivityQuotationCreateBinding)DataBindingUtil.inflate(inflater, vn.evnoro.xuong.R.layout.activity_quotation_create, root, attachToRoot, bindingComponent);
    }
}
