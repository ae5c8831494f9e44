/*
 * Lets the user change the password using two input fields. Each field has a toggle that shows or
 * masks its text, and a clear icon that appears only while the field has text. A shared
 * TextWatcher keeps both clear icons and the finish button in step with the fields, enabling the
 * button only when neither field is empty. Pressing the button checks length, difference and
 * format locally before calling the presenter. The result arrives in updatePwdSucceed or
 * updatePwdError.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.presenter.UpdatePasswordActivityPresenter;
import com.minonix.rtoyapp.account.presenter.UpdatePasswordActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.UpdatePasswordActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

public class UpdatePasswordActivity extends PlusBaseActivity implements UpdatePasswordActivityView {
	public static final String TAG = SettingUserActivity.class.getSimpleName();

	@Bind(R.id.old_pwd)      CustomEditText    oldPwd;
	@Bind(R.id.new_password) CustomEditText    newPassword;
	@Bind(R.id.btn_finish)   TextView          btnFinish;

	/**
	 * Both flags start false. Each toggle reads its flag to pick the transformation and icon, then
	 * flips it.
	 */
	private boolean oldPasswordHidden;
	private boolean newPasswordHidden;

	/**
	 * Records whether the clear icon is already shown, so its click listener is set once per
	 * showing rather than on every keystroke.
	 */
	private boolean oldClearIconShown;
	private boolean newClearIconShown;

	private UpdatePasswordActivityPresenter presenter;

	public static void launch(Context context) {
		Intent intent = new Intent(context, UpdatePasswordActivity.class);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(R.string.user_update_pwd);
		initListeners();
	}

	private void initListeners() {
		oldPwd.addInputTextChangedListener(textWatcher);
		oldPwd.setInputHandleIconVisibility(View.VISIBLE);
		oldPwd.setInputHandleIconClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleOldPwdVisibility();
			}
		});

		newPassword.addInputTextChangedListener(textWatcher);
		newPassword.setInputHandleIconVisibility(View.VISIBLE);
		newPassword.setInputHandleIconClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleNewPwdVisibility();
			}
		});
		// The button starts disabled; the TextWatcher enables it once both fields have text.
		Util.disableBtn(btnFinish, R.drawable.bg_radius_solid_btn_disable);
	}

	@Override protected int getLayoutResID() {
		return R.layout.act_update_pwd;
	}

	@Override
	protected void attachPresenter() {
		presenter = new UpdatePasswordActivityPresenterImpl(this);
		presenter.attachView(this);
	}

	@Override
	protected void detachPresenter() {
		presenter.detachView();
		presenter = null;
	}

	@OnClick(R.id.btn_finish) public void onClick() {
		String oldPwdStr = oldPwd.getText();
		String newPwdStr = newPassword.getText();

		// Checks run in order, and the first failure shows a toast and stops. The order is: old
		// password shorter than 6 (for example 5 characters), then new password shorter than 6,
		// then equal passwords, then Util.isValidPassword on the new one. Only a new password that
		// passes every check reaches the presenter.
		if (TextUtils.isEmpty(oldPwdStr) || oldPwdStr.length() < 6) {
			Toaster.show(R.string.empty_oldpassword);
		} else if (TextUtils.isEmpty(newPwdStr) || newPwdStr.length() < 6) {
			Toaster.show(R.string.empty_newpassword);
		} else if (oldPwdStr.equals(newPwdStr)) {
			Toaster.show(R.string.empty_same_pwd);
		} else if (Util.isValidPassword(newPwdStr)) {
			presenter.updatePwd(oldPwdStr, newPwdStr);
		} else {
			Toaster.show(getString(R.string.invalid_pwd_tips));
		}
	}

	/**
	 * With the flag false, the field switches to plain text with the eye-off icon and the flag
	 * becomes true; the next call masks it again with the eye-on icon. The cursor is then placed
	 * at the end of the text.
	 */
	private void toggleOldPwdVisibility() {
		oldPwd.setTransformationMethod(oldPasswordHidden ?
				PasswordTransformationMethod.getInstance() :
				HideReturnsTransformationMethod.getInstance());
		oldPwd.setInputHandleIconSrc(oldPasswordHidden ? R.drawable.icon_eye_on : R.drawable.icon_eye_off);
		oldPasswordHidden = !oldPasswordHidden;
		oldPwd.setSelectionToEnd();
	}

	/**
	 * Same toggle as for the old password, driven by newPasswordHidden.
	 */
	private void toggleNewPwdVisibility() {
		newPassword.setTransformationMethod(newPasswordHidden ?
				PasswordTransformationMethod.getInstance() :
				HideReturnsTransformationMethod.getInstance());
		newPassword.setInputHandleIconSrc(newPasswordHidden ? R.drawable.icon_eye_on : R.drawable.icon_eye_off);
		newPasswordHidden = !newPasswordHidden;
		newPassword.setSelectionToEnd();
	}

	private void showOldClearIcon() {
		if (!oldClearIconShown) {
			oldPwd.setFirstHandleIconVisibility(View.VISIBLE);
			oldPwd.setFirstHandleIconClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					oldPwd.setText("");
				}
			});
			oldClearIconShown = true;
		}
	}

	/**
	 * Hiding always resets the flag, so the next non-empty text shows the icon and sets its
	 * listener again.
	 */
	private void hideOldClearIcon() {
		oldPwd.setFirstHandleIconVisibility(View.GONE);
		oldClearIconShown = false;
	}

	private void showNewClearIcon() {
		if (!newClearIconShown) {
			newPassword.setFirstHandleIconVisibility(View.VISIBLE);
			newPassword.setFirstHandleIconClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					newPassword.setText("");
				}
			});
			newClearIconShown = true;
		}
	}

	private void hideNewClearIcon() {
		newPassword.setFirstHandleIconVisibility(View.GONE);
		newClearIconShown = false;
	}

	/**
	 * One watcher serves both fields. An edit in either field re-reads both values and recomputes
	 * both clear icons and the button state.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String oldPwdStr = oldPwd.getText();
			String newPwdStr = newPassword.getText();

			if (TextUtils.isEmpty(oldPwdStr)) {
				hideOldClearIcon();
			} else {
				showOldClearIcon();
			}

			if (TextUtils.isEmpty(newPwdStr)) {
				hideNewClearIcon();
			} else {
				showNewClearIcon();
			}

			if (!TextUtils.isEmpty(oldPwdStr) && !TextUtils.isEmpty(newPwdStr)) {
				Util.enableBtn(btnFinish, R.drawable.sel_btn_solid);
			} else {
				Util.disableBtn(btnFinish, R.drawable.bg_radius_solid_btn_disable);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	@Override public void updatePwdSucceed() {
		Toaster.show(R.string.update_pwd_succeed);
		finish();
	}

	@Override public void updatePwdError(int errorCode) {
		String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
		// -111 gets its own message about a wrong old password, ahead of any text ErrorCodeData
		// has for that code. Other codes use the mapped message, or update_pwd_failed when there
		// is none.
		if (errorCode == -111) {
			Toaster.show(R.string.old_pwd_error);
		} else if (!TextUtils.isEmpty(errorMsg)) {
			Toaster.show(errorMsg);
		} else {
			Toaster.show(R.string.update_pwd_failed);
		}

	}
}
