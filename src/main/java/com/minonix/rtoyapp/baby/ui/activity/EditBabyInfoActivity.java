/*
 * Provides the screen for adding or editing a baby's name, birthday, gender and avatar. The launch
 * intent picks the mode, and edit mode must carry existing data, which fills the fields and
 * records baseline values. A name watcher and an input filter limit what can be typed. The
 * birthday picker and the name both refresh the advice text and the finish button's enabled state.
 * Saving, deleting and uploading the avatar go through a presenter, which reports back through the
 * view callbacks at the end. Those callbacks update the cached account data and return to the home
 * page.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.presenter.EditBabyInfoActivityPresenter;
import com.minonix.rtoyapp.baby.presenter.EditBabyInfoActivityPresenterImpl;
import com.minonix.rtoyapp.baby.ui.view.EditBabyInfoActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.UploadUserAvatarData;
import com.minonix.rtoyapp.bind.ui.activity.CropImageActivity;
import com.minonix.rtoyapp.common.dialog.BirthdayPickerDialog;
import com.minonix.rtoyapp.common.dialog.UploadAvatarDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.DateUtil;
import com.minonix.rtoyapp.utils.EmojiUtils;
import com.minonix.rtoyapp.utils.FileUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditBabyInfoActivity extends PlusBaseActivity implements EditBabyInfoActivityView{

    public static final String TAG = EditBabyInfoActivity.class.getSimpleName();

    /**
     * Intent extra keys that are used only by startAddBabyInfoActivity and parseIntent.
     */
    private final static String EXTRA_INIT_FLAG = "EXTRA_INIT_FLAG";
    private final static String EXTRA_BABY_INFO_DATA = "EXTRA_BABY_INFO_DATA";
    /**
     * Mode flags: ADD hides the delete button and picks the "added" toasts, MODIFY requires a
     * BabyInfoData extra.
     */
    public final static int FLAG_BABY_ADD = 0x01;
    public final static int FLAG_BABY_MODIFY = 0x02;

    @Bind(R.id.baby_name)
    EditText mBabyName;
    @Bind(R.id.baby_birthday)
    TextView mBabyBirthday;
    @Bind(R.id.tv_advice)
    TextView tvAdvice;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    @Bind(R.id.iv_baby_avatar)
    CircleImageView mBabyAvatar;
    @Bind(R.id.rad_boy)
    RadioButton mRadioBoy;
    @Bind(R.id.rad_girl)
    RadioButton mRadioGirl;
    @Bind(R.id.id_radio_group_gender)
    RadioGroup mRadioGroupGender;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;

    private EditBabyInfoActivityPresenter presenter;
    private String babyId;
    private String masterId;
    private boolean saveLocally;
    /**
     * Today's date captured in initData, with currentMonth 1-based so it matches the MM part of a
     * yyyy-MM-dd string.
     */
    private int currentYear, currentMonth, currentDay;
    private int      initFlag            = FLAG_BABY_ADD;
    private boolean isBoy             = true;
    /**
     * Snapshot of the form taken at the end of initData; isModified compares the live fields
     * against it.
     */
    private String originalBirthday;
    private String originalNickname;
    private String originalImg;
    private boolean originalIsBoy;
    /**
     * Target file for a new photo, set when an avatar source is chosen and read back when the
     * camera result arrives.
     */
    private File               photoFile;
    private BabyInfoData babyInfo;

    /**
     * Despite the name, this launches either mode; pass FLAG_BABY_MODIFY with a non-null info to
     * edit, or the screen closes at once.
     */
    public static void startAddBabyInfoActivity(Activity from, int initFlag, BabyInfoData info) {
        Intent intent = new Intent(from, EditBabyInfoActivity.class);
        intent.putExtra(EXTRA_INIT_FLAG, initFlag);
        intent.putExtra(EXTRA_BABY_INFO_DATA, info);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after finish skips the view setup, which would otherwise read babyInfo
        // when edit mode has none.
        if(!parseIntent()){
            finish();
            return;
        }
        initActionBar();
        // initData runs before initListeners, so its setText and setChecked calls happen before
        // the name watcher and gender listener are attached.
        initData();
        initListeners();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_baby_info;
    }

    @Override
    protected void attachPresenter() {
        presenter = new EditBabyInfoActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void initData() {
        // Calendar.MONTH is 0-based, hence the +1; for example, the ninth month gives MONTH 8 and
        // currentMonth 9.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        saveLocally = true;
        if (babyInfo != null) {
            // Trimming here means originalNickname, captured below, holds the trimmed name.
            mBabyName.setText(babyInfo.getNickname().trim());
            mBabyName.setSelection(mBabyName.length());

            String birth = babyInfo.getBirthday();
            mBabyBirthday.setText(birth);
            setGender("boy".equalsIgnoreCase(babyInfo.getSex()));
            loadAvatar(babyInfo.getImg());
            originalImg = babyInfo.getImg();
            babyId = babyInfo.getBabyId();
            Date date = DateUtil.parseDate(birth);
            if (date != null) {
                Calendar babyCalendar = Calendar.getInstance(Locale.CHINA);
                babyCalendar.setTimeInMillis(date.getTime());
                // The birthday calendar's MONTH is passed unchanged because setBabyAdvice takes a
                // 0-based month.
                setBabyAdvice(babyCalendar.get(Calendar.YEAR), babyCalendar.get(Calendar.MONTH));
            }
        }else {
            setGender(true);
            mBabyBirthday.setText("");
            // In add mode there is no birthday, so the advice for month 0 is shown.
            tvAdvice.setText(Util.getBabyAdvice(getApplicationContext(), 0));
        }
        originalBirthday = mBabyBirthday.getText().toString();
        originalNickname = mBabyName.getText().toString();
        originalIsBoy = isBoy;
        updateFinishButton();
    }

    /**
     * Returns false only for a missing intent or for modify mode without a BabyInfoData extra; a
     * missing flag defaults to add mode.
     */
    private boolean parseIntent(){
        Intent intent = getIntent();
        if(intent != null){
            // local save
            masterId = AccountUtil.getCurrentMasterId();
            initFlag = intent.getIntExtra(EXTRA_INIT_FLAG, FLAG_BABY_ADD);
            if (initFlag == FLAG_BABY_MODIFY) {
                babyInfo = (BabyInfoData) intent.getSerializableExtra(
                        EXTRA_BABY_INFO_DATA);
                return babyInfo != null;
            }
            return true;
        }
        return false;
    }

    private void initListeners() {
        if (initFlag == FLAG_BABY_ADD) {
            mBtnDelete.setVisibility(View.GONE);
        }
        // Set nickName input filter.
        mBabyName.addTextChangedListener(nameWatcher);
        // Drops an insertion only when it is exactly one space; a pasted "a b" has source "a b",
        // not " ", so its space survives.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int sart, int end, Spanned dest,
                                       int dstart, int dend) {
                return (source.equals(" ")) ? "" : null;
            }
        };
        mBabyName.setFilters(new InputFilter[]{filter});
        mRadioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any other id, including -1 when the group is cleared, counts as girl.
                if (R.id.rad_boy == i) {
                    isBoy = true;
                } else {
                    isBoy = false;
                }
            }
        });
    }

    private void initActionBar() {
        setActionBarTitle(R.string.baby_info);
    }

    private void loadAvatar(String imgUrl) {
        ImageLoadUtil.setCropBitmap(imgUrl, mBabyAvatar, R.drawable.icon_baby_head);
    }

    private TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Calling setText inside this callback runs the watcher again on the new text, so each
        // fix-up is checked once more.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the newly inserted run is checked for emoji; every occurrence of that run is
            // then stripped as literal text.
            CharSequence input = s.subSequence(start, start + count);
            String text = mBabyName.getText().toString();
            if (EmojiUtils.containsEmoji(input.toString())) {
                // The text variable then holds the stripped name, so the length check below
                // applies to the result.
                text = text.replace(input.toString(), "");
                mBabyName.setText(text);
                mBabyName.setSelection(mBabyName.length());
                Toaster.show(getString(R.string.not_support_emoji));
            }
            int maxLength = getResources().getInteger(R.integer.name_max_length);
            // With a max of 10, a paste that leaves 12 characters is cut to the first 10 and the
            // user is told the limit.
            if (text.length() > maxLength) {
                String nickname = text.substring(0, maxLength);
                mBabyName.setText(nickname);
                mBabyName.setSelection(mBabyName.length());
                Toaster.show(getString(R.string.nickname_length_longer_than, maxLength));
            }
            updateFinishButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Checks run in order: empty name, blank birthday, future birthday. The first failure shows a
     * toast and nothing is sent. babyId is null in add mode, and originalImg carries the latest
     * uploaded large image URL.
     */
    private void submitBabyInfo() {
        String babyName = mBabyName.getText().toString();
        String babyBirthday = mBabyBirthday.getText().toString();
        String gender = isBoy ? "boy" : "girl";
        if (TextUtils.isEmpty(babyName)) {
            Toaster.show(getString(R.string.baby_name_is_not_empty));
        } else if (TextUtils.isEmpty(babyBirthday.trim())) {
            Toaster.show(R.string.baby_birthday_is_not_empty);
        } else if (isBirthdayInFuture(babyBirthday.trim())) {
            Toaster.show(R.string.baby_birthday_can_not_larger_totay);
        } else {
            presenter.addOrUpdateBabyInfo(babyId, babyName, babyBirthday, gender, originalImg);
        }
    }

    /**
     * Compares year, then month, then day against today; the day branch runs only when year and
     * month match. Today counts as not in the future. If the current month is 5 and the day is 10,
     * "yyyy-05-11" in the current year returns true. A string that does not split into three parts
     * also returns true, so submit rejects it.
     */
    private boolean isBirthdayInFuture(String birthday) {
        String[] date = birthday.split("-");
        if (date.length == 3) {
            if (Integer.parseInt(date[0]) < currentYear) {
                return false;
            } else if (Integer.parseInt(date[0]) > currentYear) {
                return true;
            } else if (Integer.parseInt(date[0]) == currentYear) {
                if (Integer.parseInt(date[1]) < currentMonth) {
                    return false;
                } else if (Integer.parseInt(date[1]) > currentMonth) {
                    return true;
                } else if (Integer.parseInt(date[1]) == currentMonth) {
                    //yyyy-MM-dd
                    if (Integer.parseInt(date[2]) <= currentDay) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Counts the birth year as age 1: whole years, minus one if this year's birthday has not
     * passed, plus one. Born three years ago in an earlier month gives 3+1=4. Born three years ago
     * on today's month and day gives 3-1+1=3, because a day equal to today also decrements. A
     * future date gives 0.
     */
    private int calculateAge(String birthday) {
        int age = 0;
        if (isBirthdayInFuture(birthday)) return age;
        String[] date = birthday.split("-");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);
        age = currentYear - year;
        if (currentMonth > month) {
            //当前月大于宝宝生日月份
        } else if (currentMonth == month) {
            //当前月与生日月份同月
            if (currentDay > day) {
                //当前日大于生日
            } else {
                age--;
            }
        } else {
            //当前月小于生日月份
            age--;
        }
        age++;
        return age;
    }

    /**
     * saveLocally is set to true in initData, so this always runs. It reuses the cached baby of
     * the current master, or a new one, and overwrites its fields. The result is stored under
     * masterId, which was read in parseIntent.
     */
    private void saveBabyInfoLocally(String babyId, String newName, String birth, String sex) {
        // 云端修改成功后保存到缓存,如果已经修改过，更新缓存
        if (saveLocally) {
            BabyInfoData _temp = AccountUtil.getCurrentBabyInfoData(
                    AccountUtil.getCurrentMasterId());
            if (_temp == null) {
                _temp = new BabyInfoData();
            }
            _temp.setBabyId(babyId);
            _temp.setMcid(masterId);
            _temp.setNickname(newName);
            _temp.setBirthday(birth);
            _temp.setSex(sex);
            _temp.setAge(DateUtil.getBabyAge(birth));
            AccountUtil.setCurrentBabyInfoData(masterId, _temp);
        }
    }

    private void saveBabyImage(String img) {
        // An empty image key leaves the cache untouched.
        if (!TextUtils.isEmpty(img) && saveLocally) {
            BabyInfoData _temp = AccountUtil.getCurrentBabyInfoData(
                    AccountUtil.getCurrentMasterId());
            if (_temp == null) {
                _temp = new BabyInfoData();
            }
            _temp.setImg(img); // 保存小图
            AccountUtil.setCurrentBabyInfoData(masterId, _temp);
        }
    }

    /**
     * Only checks a radio button; the isBoy field changes through the group listener once
     * initListeners has attached it.
     */
    private void setGender(boolean isBoy) {
        if (isBoy) {
            mRadioBoy.setChecked(true);
        } else {
            mRadioGirl.setChecked(true);
        }
    }

    /**
     * 时间选择器
     */
    private void showBirthdayPicker() {
        // The picker starts from the displayed birthday. Confirming updates the text, the advice
        // and the finish button. Any exception while building or showing the dialog is printed and
        // swallowed.
        try {
            final BirthdayPickerDialog picker = new BirthdayPickerDialog(this);
            picker.setDefault(mBabyBirthday.getText().toString());
            picker.setConfirm(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String selectDate = picker.getSectionTime();
                    mBabyBirthday.setText(selectDate);
                    int year = picker.getYear();
                    int month = picker.getMonth();
                    setBabyAdvice(year, month);
                    updateFinishButton();
                }
            });
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only name, birthday and gender are compared, so an avatar change alone does not count as a
     * modification.
     */
    private boolean isModified() {
        return !originalNickname.equals(mBabyName.getText().toString())
                || !originalBirthday.equals(mBabyBirthday.getText().toString())
                || originalIsBoy != isBoy;
    }

    public String getBabyAdviceByMonth(int month) {
        return presenter.getBabyAdviceByMonth(getApplicationContext(), month);
    }

    /**
     * Returns how many months lie between the given year and month and today, both 0-based. For
     * example, today at month index 7 and a baby born the previous year at month index 9 gives
     * 7+12-9=10. The same month or a future date gives 0 or less, which is raised to 1.
     */
    public int getMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH); // 似乎比实际月份小1月,8 -> 7
        return Math.max(nowMonth + (nowYear - year) * 12 - month, 1);
    }

    public void setBabyAdvice(int year, int month) {
        // month 从 0 开始，和 Calendar 一样
        String s = getBabyAdviceByMonth(getMonth(year, month));
        tvAdvice.setText(s);
    }

    private void finishAndNotify(){
        // If the activity is already finishing, nothing happens. Otherwise the home page learns
        // whether the form differs from its snapshot.
        if (!Util.isActivityFinishing(this)) {
            HomePageActivity.launchBabyInfoChanged(this, isModified());
            finish();
        }
    }

    /**
     * Enabled only when both name and birthday text are non-empty; whitespace counts as text here.
     */
    private void updateFinishButton() {
        if (TextUtils.isEmpty(mBabyName.getText().toString()) ||
                TextUtils.isEmpty(mBabyBirthday.getText().toString())) {
            mBtnFinish.setEnabled(false);
        } else {
            mBtnFinish.setEnabled(true);
        }
    }

    /**
     * super is not called, so leaving always goes through finishAndNotify and never saves.
     */
    @Override
    public void onBackPressed() {
        finishAndNotify();
    }

    private void showAvatarDialog() {
        UploadAvatarDialog dialog = new UploadAvatarDialog(this);
        dialog.setFromGalleryListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // photoFile is set on both paths, but only the camera intent receives it; the
                // camera result reads it back in onActivityResult.
                photoFile = FileUtil.getNewPhotoFile();
                IntentUtil.startToMediaActivity(EditBabyInfoActivity.this);
            }
        });
        dialog.setFromCameraListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                photoFile = FileUtil.getNewPhotoFile();
                IntentUtil.startToCameraActivity(EditBabyInfoActivity.this, photoFile);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch goes to the presenter; any exception from those calls is printed and the
        // result is dropped.
        try {
            if (requestCode == 201 && data != null) {
                int ret = presenter.dealImageMedia(data);
                // The presenter reports -1 for an unsupported image type and -2 for a failed pick;
                // any other value shows no error.
                if (-1 == ret) {
                    showError(getString(R.string.no_support_image_type));
                } else if (-2 == ret) {
                    showError(getString(R.string.pick_image_failure));
                }
            } else if (requestCode == 200) {
                presenter.dealImageCamera(photoFile);
            } else if (requestCode == 202 && data != null) {
                // This result hands over an image path as the EXTRA_IMAGE string, which is passed
                // straight to the upload.
                String key = data.getStringExtra("EXTRA_IMAGE");
                presenter.uploadBabyImage(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_finish, R.id.tv_update_avatar, R.id.baby_birthday,R.id.btn_delete,R.id.iv_baby_avatar})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                submitBabyInfo();
                break;
            // The avatar image and the update-avatar label both open the same source dialog.
            case R.id.iv_baby_avatar:
            case R.id.tv_update_avatar:
                showAvatarDialog();
                break;
            case R.id.baby_birthday:
                showBirthdayPicker();
                break;
            case R.id.btn_delete:
                // The delete button is hidden in add mode, where babyId stays null.
                presenter.deleteBaby(babyId);
                break;
            default:
                break;
        }
    }

    @Override
    public void modifyBabyInfoSuccess(String newBabyId, String newName, String birth, String sex) {
        if (initFlag == FLAG_BABY_ADD) {
            Toaster.show(R.string.baby_info_add_success);
        } else {
            Toaster.show(R.string.baby_info_modify_success);
        }
        saveBabyInfoLocally(newBabyId, newName, birth, sex);
        int age = calculateAge(birth);
        int oldAge = 1;
        MasterDetail master = AccountUtil.getMasterById(masterId);
        if (master != null) {
            // Attaches the just-cached baby data to the master before it is stored.
            master.setBabyinfo(AccountUtil.getCurrentBabyInfoData());
            oldAge = master.getAge();
        }
        Log.e(TAG, "addBabyInfoSuccess  age:" + age + "    oldAge:" + oldAge
                + "   babyBirthdayStr:" + birth);
        if (master != null) {
            if (age != oldAge) {
                master.setHomepageConfigFileNameByAge(age);
            }
            AccountUtil.setMasterDetail(master);
        }
        finishAndNotify();
    }

    @Override
    public void addBabyInfoError() {
        if (initFlag == FLAG_BABY_ADD) {
            Toaster.show(R.string.baby_info_add_failed);
        } else {
            Toaster.show(R.string.baby_info_modify_failed);
        }
    }

    @Override
    public void uploadBabyImageSuccess(UploadUserAvatarData data, String selectedPhoto) {
        // The small image goes to the cache. The large URL replaces originalImg, so the next
        // submit sends it. The avatar is shown from the local selected photo rather than the
        // uploaded one.
        String img = data.getImg();
        originalImg = data.getLarge();
        saveBabyImage(img);
        loadAvatar(selectedPhoto);
    }

    @Override
    public void uploadBabyImageError(int code) {
        Toaster.show(getString(R.string.upload_avatar_failed));
    }

    @Override
    public void showCropImageActivity(String absoluteImagePath) {
        CropImageActivity.launch(this, absoluteImagePath);
    }

    @Override
    public void deleteBaBySuccessful() {
        // 删除成功后清除缓存中的宝宝信息
        if (saveLocally) {
            AccountUtil.setCurrentBabyInfoData(
                    AccountUtil.getCurrentMasterId(), null);
        }
        if (!Util.isActivityFinishing(this)) {
            HomePageActivity.launchBabyInfoChanged(this, true);
            finish();
        }
    }

    @Override
    public void deleteBaByFailure() {
        Toaster.show(getString(R.string.del_baby_failure));
    }
}
