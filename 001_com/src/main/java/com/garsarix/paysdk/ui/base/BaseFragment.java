/*
 * Base fragment that inflates a portrait or landscape layout once and reuses that root view
 * whenever its view is created again. Subclasses supply both layout ids and bind views in
 * initViews on every view creation. They load data in initData after the activity is created, and
 * saveState lets them add fields to the saved bundle. The class also offers a lazily created
 * loading dialog and small input helpers.
 */
package com.garsarix.paysdk.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garsarix.paysdk.ui.dialog.SimpleProgressDialogFragment;
import com.garsarix.paysdk.util.UiHelper;

public abstract class BaseFragment extends Fragment {
	protected View rootView;
	protected SimpleProgressDialogFragment loadingDialog;
	protected LayoutInflater inflater;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.inflater = inflater;
		int layoutId;
		// Only the first call inflates, and later calls return the cached view. An orientation
		// value other than portrait or 0 falls back to the portrait layout.
		if(rootView == null) {

			if (UiHelper.getInstance().getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT) {
				//设置为竖屏

				layoutId = getPortraitLayout();
			} else if(UiHelper.getInstance().getScreenOrientation(getActivity()) == 0) {
				//设置为横屏

				layoutId = getLandscapeLayout();
			} else {
				//横竖屏未知

				layoutId = getPortraitLayout();
			}

			rootView = inflater.inflate(layoutId, container, false);
		} else {
			// The cached view may still be attached to its old container, and a view can have only
			// one parent. So it is detached before it is returned for reuse.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if(parent != null) {
				parent.removeView(rootView);
			}
		}

		// Runs on both paths, so initViews must cope with being called again on views that are
		// already set up.
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onAfterCreate runs before initData, so a subclass can read the saved bundle before
		// loading data.
		onAfterCreate(savedInstanceState);
		initData();
	}

	protected abstract int getPortraitLayout();

	protected abstract int getLandscapeLayout();

	protected abstract void initViews(View rootView);

	protected void onAfterCreate(Bundle savedInstanceState) {}

	protected abstract void initData();

	protected abstract void saveState(Bundle outState);

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveState(outState);
		hideLoading();
	}

	protected View findView(@IdRes int viewId) {
		return rootView.findViewById(viewId);
	}

	protected void bindInput(EditText editText) {
		UiHelper.getInstance().moveCursorToEnd(editText);
	}

	public String getText(EditText editText) {

		return UiHelper.getInstance().getTrimmedText(editText);
	}

	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	protected void showLoading() {
		// The dialog is created on first use and then reused for every later call.
		if (loadingDialog == null) {
			loadingDialog = SimpleProgressDialogFragment.newInstance();
		}
		loadingDialog.showProgress(getChildFragmentManager());
	}

	public void hideLoading() {
		if(loadingDialog!=null) {
			loadingDialog.dismiss();
		}
	}
}
