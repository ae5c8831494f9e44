/*
 * Static helpers for the UI and system layers. They check whether an activity is finishing, detect
 * whether the launcher or this app is in the foreground from the top running task, convert dip to
 * pixels, zero-pad date and time parts, validate phone numbers and passwords, build SMS and
 * APK-install intents, copy files and read assets. They also look up an age-based advice text in a
 * bundled JSON file. The only shared state is a cached list of launcher package names, filled on
 * first use. Many helpers catch exceptions, print them and return a fallback value instead of
 * throwing.
 */
package com.minonix.rtoyapp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.AppConfig;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.BabyAdvice;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    public static boolean isActivityFinishing(Activity act) {
        // A null activity counts as finishing, so callers can guard UI work with a single check.
        return act == null || act.isFinishing();
    }

    public static void changeCurrMaster(String masterId) {
        // masterId不为空并且包含该宝贝的时候 更改当前宝贝
        if (!TextUtils.isEmpty(masterId) && AccountUtil.isHaveMasterID(masterId)) {
            // App初始化的时候成功获取后台的宝贝列表时 更改当前宝贝
            AccountUtil.setCurrentMasterId(masterId);
            // 发送至 消息列表 个人中心
            IntentUtil.sendReceiverChangeCurrentMaster();
        }
    }

    /**
     * 安装app
     *
     * @param context
     */
    public static void installFile(Context context, String path) {
        try {
            // Opens the file with the APK MIME type so the system installer handles it; NEW_TASK
            // is needed because the context may not be an activity, and any failure is only
            // printed.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(new File(path));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /** 获取当前是否返回到桌面 */
    public static boolean isHome() {
        try {
            ActivityManager mActivityManager = (ActivityManager) BaseApplication.mApp.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
            // True when the package of the top task's activity is one of the launcher packages; on
            // any exception this method returns true.
            return getHomePackageNames(BaseApplication.mApp).contains(rti.get(0).topActivity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /** 判断是否是我们的应用 */
    public static boolean isOpen() {
        boolean isOpen = false;
        try {
            // getForegroundPackage returns null while the launcher is on top, so in that case this
            // method returns false.
            String packageName = getForegroundPackage();
            if (!TextUtils.isEmpty(packageName)) {
                isOpen = packageName.equals(BaseApplication.mApp.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    /** 获取当前任务的包名 */
    public static String getForegroundPackage() {
        String packageName = null;
        try {
            // Skips the lookup when the launcher is on top, or when isHome failed and returned
            // true, leaving the result null.
            if (!isHome()) {
                ActivityManager activityManager = (ActivityManager) BaseApplication.mApp.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> appTaskList = activityManager
                        .getRunningTasks(1);
                packageName = appTaskList.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Cache of launcher packages, filled once and reused; it is never null, so the null check
     * below is only a guard.
     */
    private static List<String> homePackageNames = new ArrayList<String>();

    /** 获取系统桌面app */
    private static List<String> getHomePackageNames(Context context) {
        // The query runs again only while the list is empty, so a device with no launcher results
        // queries on every call.
        if (homePackageNames == null || homePackageNames.isEmpty()) {
            final PackageManager packageManager = context.getPackageManager();
            // 属性
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            final List<ResolveInfo> resolveInfos = packageManager
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo ri : resolveInfos) {
                homePackageNames.add(ri.activityInfo.packageName);
            }
        }
        return homePackageNames;
    }

    /** 切换软键盘显示状态 */
    public static void toggleInputMethod(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Exceptions are swallowed without logging, so a failed toggle does nothing.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    /** 获取屏幕宽高 */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        try {
            // If resources cannot be read, a freshly constructed DisplayMetrics is returned
            // instead of throwing.
            dm = BaseApplication.mApp.getResources().getDisplayMetrics();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dm;
    }

    /**
     * 获取dip转像素
     *
     * @param dipValue
     *            源dip值
     * @return 转换后的像素值
     */
    public static float dip2px(float dipValue) {
        final float scale = getDisplayMetrics().density;
        // Adds 0.5 so a later truncation rounds to nearest: at density 2.0, 10.3 dip gives 20.6 +
        // 0.5 = 21.1, and dip2pxInt returns 21. The float result itself already includes the 0.5.
        return dipValue * scale + 0.5f;
    }

    public static int dip2pxInt(float dipValue) {
        return (int)dip2px(dipValue);
    }



    /**
     * 去除List中重复元素
     *
     * @param list
     * @return
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        // Duplicates are decided by equals and hashCode; the list is changed in place, and its new
        // order follows HashSet iteration rather than the original order.
        HashSet<T> h = new HashSet<T>(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    public static String getFileDirPath(Context context) {
        File internalFileDIr = context.getFilesDir();
        // Returns an empty string when the system gives no files directory.
        String filesDirPath = internalFileDIr != null ? internalFileDIr.getPath() : "";
        return filesDirPath;
    }

    public static String processYearNumer(int startYear, int currentYear) {
        return String.valueOf(currentYear - startYear);
    }

    public static String processMonthNumer(int monthStartValue) {
        // Takes a 0-based month and returns it 1-based and padded to two digits: 0 gives "01", 8
        // gives "09", 9 gives "10".
        String month = String.valueOf(monthStartValue + 1);
        if (monthStartValue < 9) {
            month = "0" + month;
        }
        return month;
    }

    public static String processDayNumer(int dayStartValue) {
        // Also takes a 0-based value: 0 gives "01", 9 gives "10".
        String day = String.valueOf(dayStartValue + 1);
        if (dayStartValue < 9) {
            day = "0" + day;
        }
        return day;
    }

    public static String processTimeNumer(int hour) {
        String stringHour = String.valueOf(hour);
        // Pads values below 10 to two digits without shifting them: 7 gives "07".
        if (hour < 10) {
            stringHour = "0" + stringHour;
        }
        return stringHour;
    }

    public static String processMinNumer(int min) {
        String stringMin = String.valueOf(min);
        if (min < 10) {
            stringMin = "0" + stringMin;
        }
        return stringMin;
    }

    public static void textUnderLine(TextView tv) {
        if(tv != null){
            // ORs in the underline flag so other paint flags already set are kept.
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public static String getPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        // Removes every space, e.g. "138 0000 0000" becomes "13800000000"; null or empty input
        // gives null.
        return phone.replaceAll(" ", "");
    }

    public static int getCeilNum(int val1, int val2) {
        // Ceiling division done in double: 7 and 3 give 3, 6 and 3 give 2; a zero divisor gives
        // Integer.MAX_VALUE for a positive dividend and 0 for zero.
        return (int) Math.ceil(val1 / (double) val2);
    }

    public static boolean isContainChinese(String str) {
        // Matches any character in U+4E00 to U+9FA5; the pattern is compiled again on each call.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static boolean isValidPassword(String passwords) {
        // Rejects any password with a space or a character from that range; everything else,
        // including an empty string, passes.
        if (passwords.contains(" ") || Util.isContainChinese(passwords)) {
            return false;
        }
        return true;
    }

    public static final void openSms(final String phoneNum, final int textResId, final Activity activity) {
        try {
            // Resolves the string resource and delegates; unlike the String overload, this one
            // catches and prints any exception.
            openSms(phoneNum, activity.getString(textResId), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void openSms(String phoneNum, final String text, final Activity activity) {
        Intent smsIntent;

        // From API 19, SENDTO with an smsto: URI, aimed at the default SMS app when one is
        // reported; older versions use the legacy SMS MIME type with the number as an extra.
        if (Build.VERSION.SDK_INT >= 19) {
            String appPkg = Telephony.Sms.getDefaultSmsPackage(activity);

            smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNum)));
            smsIntent.putExtra("sms_body", text);
            if (appPkg != null)
                smsIntent.setPackage(appPkg);
        } else {
            smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("address", phoneNum);
            smsIntent.putExtra("sms_body", text);
        }

        activity.startActivity(smsIntent);
    }

    public static boolean isEmpty(CharSequence s) {
        return (s == null) || (s.length() == 0);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as dip2px(float), but uses the given context's metrics and truncates to
        // int.
        return (int) (dipValue * scale + 0.5f);
    }

    public static void disableBtn(View view) {
        view.setBackgroundResource(R.drawable.bg_radius_solid_btn_disable);
        view.setClickable(false);
    }

    public static void disableBtn(View view, int bg_resource) {
        view.setBackgroundResource(bg_resource);
        view.setClickable(false);
    }

    public static void enableBtn(View view, int bg_resource) {
        view.setBackgroundResource(bg_resource);
        view.setClickable(true);
    }

    /**
     * java文件复制
     * @param srcPath
     * @param desPath
     * @return
     */
    public static boolean copyFile(String srcPath, String desPath){
        FileInputStream fin = null;
        FileOutputStream fout = null;
        boolean mark = false;
        try {

            File srcFile = new File(srcPath);
            File desFile = new File(desPath);
            if(!(srcFile.exists() && srcFile.isFile()))
                return false;
            // An existing destination file is deleted first, so a failed copy leaves no old
            // content behind.
            if(desFile.exists() && desFile.isFile()){
                desFile.delete();
            }
            fin = new FileInputStream(srcFile);
            fout = new FileOutputStream(desFile);

            //定义一个缓冲区
            byte[] buff = new byte[1024 * 4];
            //循环读写
            int len = 0;
            while ((len = fin.read(buff)) != -1) {
                fout.write(buff, 0, len);
            }
            // Set only after the read/write loop finishes, so any exception leaves the result
            // false; both streams are closed in finally either way.
            mark = true;
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            closeQuietly(fin);
            closeQuietly(fout);
        }
        return mark;
    }
    /**
     * Closes a stream if it is not null and prints any close error instead of throwing it, so one
     * failed close does not stop the other stream from closing in copyFile.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception rethrown) {
                rethrown.printStackTrace();
            }
        }
    }

    /**
     * 获取星期数据
     *
     * @param weeknum
     * @return
     */
    public static List<Integer> getWeekArrayFromInteger(int weeknum) {
        List<Integer> week = new ArrayList<Integer>();
        int count = 1;
        // Bit i from the right maps to day i + 1: 5 ("101") gives [1, 3] and 0 gives [1]; a
        // negative input gives 32 bits, so days above 7 can appear.
        String string = Integer.toBinaryString(weeknum);
        char[] c = string.toCharArray();
        for (int i = c.length - 1; i >= 0; i--) {
            if (c[i] == '1') {
                week.add(count);
            }
            count++;
        }
        return week;
    }


    /**
     * 判断Activity是否Finish
     *
     * @param activity
     *      activity Activity
     * @return if activity == null or activity.isFinishing(return true);else return false
     */
    public static boolean activity(Activity activity) {

        // Same check as isActivityFinishing.
        return activity == null || activity.isFinishing();
    }

    public static boolean checkPhoneValid(String phoneNumber) {

        // Spaces are stripped first; an empty or wrong-length number shows the same toast, and an
        // 11-digit number not starting with "1" shows a different one.
        String phone = getPhone(phoneNumber);
        if (TextUtils.isEmpty(phone)) {
            Toaster.show(R.string.login_check_phone_empty);
            return false;
        }
        if (11 != phone.length()) {
            Toaster.show(R.string.login_check_phone_empty);
            return false;
        }
        if (!phone.startsWith("1")) {
            Toaster.show(R.string.invalid_phone_tips);
            return false;
        }
        return true;

    }


    /**
     * 获取assets 目录下Json文件
     * @param fileName
     * @return
     */
    public static String getFromAssets(Context context,String fileName){
        String result = "";
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(fileName);
            // The buffer is sized by available(), and the bytes are decoded as UTF-8; any failure
            // returns an empty string.
            int length = in.available();
            byte [] buffer = new byte[length];
            in.read(buffer);
            result = new String(buffer, AppConfig.CHARSET_UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return result;
    }

    /**
     * 获取宝贝常见json对象
     * @param context
     * @return
     */
    public static BabyAdvice getBabyAdviveBean(Context context){
        String content = getFromAssets(context,"json/baby.json");
        // Reads and parses the bundled JSON on every call; nothing is cached.
        return JsonUtil.getObject(content,BabyAdvice.class);
    }

    /**
     * 获取宝贝常见文字
     * @param context
     * @param day
     * @return
     */
    public static String getBabyAdvice(Context context,int day){
        String babyadvice = "";
        BabyAdvice bean = getBabyAdviveBean(context);
        if (bean !=null) {
            // Two-step lookup: the day is capped at 73 and used as a string key into the age map,
            // whose value is the key into the advice map. Any missing step returns an empty
            // string.
            day = Math.min(day, 73);
            Map ageMap = bean.getAge();
            if (ageMap !=null && ageMap.containsKey(""+day)) {
                String adviceKey = (String) ageMap.get(""+day);
                Map<String, String> adviceMap = bean.getAdvice();
                if (adviceMap !=null && adviceMap.containsKey(adviceKey)) {
                    babyadvice = adviceMap.get(adviceKey);
                }
            }
        }
        return babyadvice;
    }

    public static String getRunningActivityName(Context ctx){
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the class name of the top activity in the most recent task.
        ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
        return runningTaskInfo.topActivity.getClassName();
    }

    public static boolean is5GHz(int freq) {
        // Both bounds are exclusive: 5180 gives true, while 2412 and 5900 give false.
        return freq > 4900 && freq < 5900;
    }

}
