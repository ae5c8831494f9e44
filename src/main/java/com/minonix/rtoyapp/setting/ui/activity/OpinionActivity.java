/*
 * Feedback screen: the user types a suggestion and a contact, and the submit button checks both
 * and passes them to the suggestion presenter, whose outcome comes back through addSuggestSuccess
 * or addSuggestError. The presenter exists only between attachPresenter and detachPresenter, so a
 * submit works only while it is attached. Tapping outside any view hides the soft keyboard.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.setting.presenter.SuggestPresenter;
import com.minonix.rtoyapp.setting.presenter.SuggestPresenterImpl;
import com.minonix.rtoyapp.setting.ui.view.SuggestView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.view.CustomEditText;

public class OpinionActivity extends PlusBaseActivity implements SuggestView {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.suggest)
    EditText mEditTextSuggest;
    @Bind(R.id.contact)
    CustomEditText mEditTextContact;
    @Bind(R.id.btn_submit)
    TextView mBtnSubmit;
    /**
     * Set in initView; onTouchEvent relies on it being set before the first touch reaches the
     * activity.
     */
    private InputMethodManager inputMethodManager;

    private MasterDetail masterDetail;
    private SuggestPresenter presenter;
    @Bind(R.id.tv_forum)
    TextView tvForum;
    @Bind(R.id.tv_explain)
    TextView tvExplain;

    public static void launch(Context context) {
        context.startActivity(new Intent(context,OpinionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView styles the bound views, so they must be bound by the time super.onCreate
        // returns.
        initView();
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.act_opinion;
    }

    @Override
    protected void attachPresenter() {
        presenter = new SuggestPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        // After this the presenter reference is null, so any later call through it, such as a
        // submit, fails instead of reaching a detached presenter.
        presenter.detachView();
        presenter = null;
    }


    private void initView() {
        setActionBarTitle(R.string.title_opinion);
        masterDetail = AccountUtil.getCurrentMaster();
        ivIcon.setImageResource(R.drawable.puddings_feedback_photo);
        mBtnSubmit.setBackgroundResource(R.drawable.bg_radius_solid_blue_n);
        tvForum.setBackgroundResource(R.drawable.bg_radius_hollow_blue_n);
        tvForum.setTextColor(ContextCompat.getColor(OpinionActivity.this, R.color.blue_theme));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void submitSuggest() {
        String suggest = mEditTextSuggest.getText().toString();
        String contact = mEditTextContact.getText().toString();
        // Both fields must hold something besides whitespace. For example, a suggestion of three
        // spaces trims to empty and shows the content hint, and the contact is checked only once
        // the suggestion passes. The presenter receives the untrimmed strings.
        if (TextUtils.isEmpty(suggest) || TextUtils.isEmpty(suggest.trim())) {
            Toaster.show(R.string.hint_suggest_content_is_null);
        } else {
            if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(contact.trim())) {
                Toaster.show(R.string.hint_suggest_contact_is_null);
            } else {
                presenter.addSuggestInfo(suggest, contact);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only for touches that no view consumed, so a press on blank
        // space hides the focused view's keyboard. HIDE_NOT_ALWAYS leaves the keyboard open if the
        // user forced it open explicitly.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.btn_submit, R.id.tv_forum, R.id.tv_explain})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitSuggest();
                break;
            case R.id.tv_forum:

                break;
            case R.id.tv_explain:

                break;
            default:
                break;
        }
    }

    @Override
    public void addSuggestSuccess() {
        Toaster.show(R.string.add_suggest_info_success);
        // Closing on success drops the typed text; on error the screen stays open with the fields
        // intact so the user can submit again.
        finish();
    }

    @Override
    public void addSuggestError(int code) {
        Toaster.show(R.string.add_suggest_info_error);
    }
}
