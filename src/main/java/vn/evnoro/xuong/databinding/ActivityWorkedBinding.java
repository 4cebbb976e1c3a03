/*
 * Binds the activity_worked layout: a private LinearLayout root, an included toolbar_main layout,
 * a SegmentedTabSegmentedTab and a CustomViewPager. The views other than the root are public
 * fields. The constructor maps four slots, registers the toolbar's ToolbarMainBinding as a
 * contained binding and invalidates both bindings. Dirty state is split between two bits: 0x1
 * marks a toolbar change, reported through onFieldChange, and 0x2 marks a full invalidation. The
 * toolbar is invalidated, checked for pending work and rebound along with this binding, which has
 * no variables or expressions of its own.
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
import android.widget.LinearLayout;

import vn.evnoro.xuong.view.main.customview.CustomViewPager;
import vn.evnoro.xuong.view.main.customview.SegmentedTabSegmentedTab;

public class ActivityWorkedBinding extends ViewDataBinding {

	// views with IDs
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		// Four slots: 0 root, 1 included toolbar, 2 segmented tab, 3 pager.
		includes = new ViewDataBinding.IncludedLayouts(4);
		// The root (slot 0) includes toolbar_main once, and that include's binding occupies slot
		// 1.
		includes.setIncludes(
			0,
			new String[] {"toolbar_main"},
			new int[] {1},
			new int[] { vn.evnoro.xuong.R.layout.toolbar_main});
		// Slot numbers here must match the casts in the constructor; pager_worked_list at 3 is
		// read as CustomViewPager.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(vn.evnoro.xuong.R.id.segmented_tab_worked_list, 2);
		viewsWithIds.put(vn.evnoro.xuong.R.id.pager_worked_list, 3);
	}

	// views
	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	public final CustomViewPager pagerWorkedList;
	@NonNull
	public final SegmentedTabSegmentedTab segmentedTabWorkedList;
	/**
	 * Holds the binding for the included toolbar_main layout, taken from slot 1.
	 */
	@Nullable
	public final ToolbarMainBinding toolbarWorkedList;
	
	//dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityWorkedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The last argument, 1, is the number of locally observed fields; the toolbar is field 0.
		super(bindingComponent, root, 1);


		// Fills the four slots using both the include table and the id table.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
		this.rootLayout = ((LinearLayout) bindings[0]);
		// The root's marker tag is removed; the other views are located by id and carry no such
		// tag.
		this.rootLayout.setTag(null);
		this.pagerWorkedList = ((CustomViewPager) bindings[3]);
		this.segmentedTabWorkedList = ((SegmentedTabSegmentedTab) bindings[2]);
		this.toolbarWorkedList = ((ToolbarMainBinding) bindings[1]);
		// Makes the toolbar a contained binding, so its changes come back through onFieldChange as
		// local field 0.
		this.setContainedBinding(toolbarWorkedList);
		setRootTag(root);

        invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
		int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
	        // Local field 0 is the toolbar binding and the only observed field.
	        case 0 :
	            return onChangeToolbarWorkedList((ToolbarMainBinding) object, fieldId);
		}
		return false;
	}

	private boolean onChangeToolbarWorkedList(ToolbarMainBinding ToolbarWorkedList, int fieldId) {
	    // field id 0 stands for "all properties"
	    if (fieldId == 0) {
	        // fieldId 0 means the whole toolbar changed. Bit 0x1 is ORed in so that a pending 0x2
	        // is not lost.
	        synchronized(this) {
	                mDirtyFlags |= 0x1L;
	        }
	        return true;
	    }
    	// Other fieldIds (single toolbar properties) are ignored and reported as not handled.
    	return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// A full invalidation sets only 0x2, leaving 0x1 for toolbar change reports.
			mDirtyFlags = 0x2L;
		}
		// The toolbar is invalidated as well, so it also rebinds on the next pass.
		toolbarWorkedList.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Work pending in the toolbar makes this binding report pending even when its own flags
		// are 0.
		if (toolbarWorkedList.hasPendingBindings()) {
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

		// After the flags are cleared, the pass is forwarded to the toolbar; this binding
		// evaluates nothing itself.
		executeBindingsOn(toolbarWorkedList);
	}

	@NonNull
	public static ActivityWorkedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityWorkedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is the include tag or the layout tag.
        final Object tag = view.getTag();
		// Only a root tagged for activity_worked is accepted; any other tag, including null,
		// throws.
		if (!"layout/activity_worked_0".equals(tag)) {
			throw new RuntimeException("view tag isn't correct on view:" + tag);
		}
        return new ActivityWorkedBinding(bindingComponent, view);
    }

	@NonNull
	public static ActivityWorkedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityWorkedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, bind receives the layout's top view.
        return bind(inflater.inflate(vn.evnoro.xuong.R.layout.activity_worked, null, false), bindingComponent);
    }

	@NonNull
	public static ActivityWorkedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
	public static ActivityWorkedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// The cast expects DataBindingUtil to create this class for the activity_worked layout id.
		return (ActivityWorkedBinding)DataBindingUtil.inflate(inflater, vn.evnoro.xuong.R.layout.activity_worked, root, attachToRoot, bindingComponent);
    }
}
