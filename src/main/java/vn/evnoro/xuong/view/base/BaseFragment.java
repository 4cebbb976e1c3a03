package vn.evnoro.xuong.view.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import vn.evnoro.xuong.callback.BackPressImpl;
import vn.evnoro.xuong.callback.OnBackPressListener;

/**
 * Base of every fragment: keeps the hosting BaseActivity and routes back presses into the child
 * fragments through BackPressImpl.
 */
public class BaseFragment extends Fragment implements OnBackPressListener {

    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every host must extend BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) context;
    }

    public BaseActivity getMActivity() {
        return mActivity;
    }

    @Override
    public boolean onBackPressed() {
        return new BackPressImpl(this).onBackPressed();
    }

    /**
     * Shows the dialog with this fragment as its target, so the dialog's result comes back to
     * onActivityResult with requestCode.
     */
    public void showOptionChoose(DialogFragment dialog, FragmentManager fragmentManager, int requestCode) {
        dialog.setTargetFragment(this, requestCode);
        // The tag is the dialog's simple class name, so two dialogs of the same class share one
        // tag.
        dialog.show(fragmentManager, dialog.getClass().getSimpleName());
    }
}
