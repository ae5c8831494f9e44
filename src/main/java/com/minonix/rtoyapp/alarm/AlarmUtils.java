/*
 * Maps alarm type codes to drawable resources and display strings, and turns comma-separated
 * weekday numbers ("1" is Monday through "7" is Sunday) into Chinese display text. Both lookup
 * tables are static and filled once in the static block, so every caller shares them.
 * getRepeatString sorts the day numbers and rebuilds a normalized key from them. It shows a
 * combined label (workdays, weekend, every day) when mDaysMap has one for that key, and otherwise
 * lists each day joined with "、". The two SparseArray getters need a registered type code, while
 * getTypeResId and getTypeName fall back to the custom alarm for any unknown code.
 */
package com.minonix.rtoyapp.alarm;

import android.text.TextUtils;
import android.util.SparseArray;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class AlarmUtils {
    //周一就是1，周二就是2，依次类推，周日是7
    public static HashMap<String, String> mDaysMap = new HashMap<>();
    /**
     * Each registered type maps to a two-element array: index 0 is the unselected image, index 1
     * the selected one; only the five codes put below are present.
     */
    public static SparseArray<Integer[]> mTypeImgRes = new SparseArray<>(5);
    //各个闹钟类型的图片资源，第一个时未选中状态的资源，第二个是选中状态的资源
    static {
        mDaysMap.put(WeekKeys.MONDAY, "周一");
        mDaysMap.put(WeekKeys.TUESDAY, "周二");
        mDaysMap.put(WeekKeys.WEDNESDAY, "周三");
        mDaysMap.put(WeekKeys.THURSDAY, "周四");
        mDaysMap.put(WeekKeys.FRIDAY, "周五");
        mDaysMap.put(WeekKeys.SATURDAY, "周六");
        mDaysMap.put(WeekKeys.SUNDAY, "周日");
        // The combined keys only match the exact ascending, comma-joined, space-free form that
        // getRepeatString builds, e.g. "6,7" but not "7,6" or "6, 7".
        mDaysMap.put(WeekKeys.WORKDAY, "工作日");
        mDaysMap.put(WeekKeys.WEEKEND, "周末");
        mDaysMap.put(WeekKeys.EVERYDAY, "每天");

        mTypeImgRes.put(AlarmType.CUSTOM, new Integer[]{R.drawable.icon_customize_nor, R.drawable.icon_customize_sel});
        mTypeImgRes.put(AlarmType.GETUP, new Integer[]{R.drawable.icon_getup_nor, R.drawable.icon_getup_sel});
        mTypeImgRes.put(AlarmType.EAT, new Integer[]{R.drawable.icon_eat_nor, R.drawable.icon_eat_sel});
        mTypeImgRes.put(AlarmType.DRINK, new Integer[]{R.drawable.icon_drink_nor, R.drawable.icon_drink_sel});
        mTypeImgRes.put(AlarmType.REST, new Integer[]{R.drawable.icon_rest_nor, R.drawable.icon_rest_sel});

    }

    public static int getNorTypeResId(int type) {
        // SparseArray.get gives null for a code that was never put, such as SHUTDOWN (-128), so
        // indexing it throws a NullPointerException.
        return mTypeImgRes.get(type)[0];
    }

    public static int getSelTypeResId(int type) {
        return mTypeImgRes.get(type)[1];
    }

    /**
     * 闹钟类型
     */
    public interface AlarmType {

        /**
         * 关机
         */
        public static final int SHUTDOWN = -128;
        /**
         * 自定义闹钟
         */
        public static final int CUSTOM = 1;
        /**
         * 起床闹钟
         */
        public static final int GETUP = 2;
        /**
         * 吃饭闹钟
         */
        public static final int EAT = 3;
        /**
         * 喝水闹钟
         */
        public static final int DRINK = 4;
        /**
         * 睡觉闹钟
         */
        public static final int REST = 5;


    }

    /**
     * 一周时间的文字
     */
    public interface WeekKeys {
        /**
         * 周一
         */
        public static final String MONDAY = "1";
        /**
         * 周二
         */
        public static final String TUESDAY = "2";
        /**
         * 周三
         */
        public static final String WEDNESDAY = "3";
        /**
         * 周四
         */
        public static final String THURSDAY = "4";
        /**
         * 周五
         */
        public static final String FRIDAY = "5";
        /**
         * 周六
         */
        public static final String SATURDAY = "6";
        /**
         * 周日
         */
        public static final String SUNDAY = "7";
        /**
         * 工作日
         */
        public static final String WORKDAY = "1,2,3,4,5";
        /**
         * 周末
         */
        public static final String WEEKEND = "6,7";
        /**
         * 每天
         */
        public static final String EVERYDAY = "1,2,3,4,5,6,7";
    }

    /**
     * 根据各个闹钟的类型获取对应的图片
     *
     * @return 如果查询不到结果，返回自定义时间的图片
     */
    public static int getTypeResId(int type) {
        // Any code without its own case, including CUSTOM, SHUTDOWN and unknown values, falls to
        // the custom icon.
        switch (type) {
            case AlarmType.GETUP:
                return R.drawable.icon_getup;
            case AlarmType.EAT:
                return R.drawable.icon_eat;
            case AlarmType.DRINK:
                return R.drawable.icon_drink;
            case AlarmType.REST:
                return R.drawable.icon_rest;
            default:
                return R.drawable.icon_customize;
        }
    }

    /**
     * 根据各个闹钟的类型获取对应的名称文字
     *
     * @return 如果查询不到结果，返回自定义时间名称
     */
    public static String getTypeName(int type) {
        // Seeding the result with the custom name means any code not matched below, such as
        // SHUTDOWN, still returns the custom label.
        String result = RToyApplication.mApp.getString(R.string.alarm_type_custom);
        switch (type) {
            //自定义闹钟
            case AlarmType.CUSTOM:
                result = RToyApplication.mApp.getString(R.string.alarm_type_custom);
                break;
            case AlarmType.GETUP://起床闹钟
                result = RToyApplication.mApp.getString(R.string.alarm_type_getup);
                break;
            case AlarmType.EAT://吃饭闹钟
                result = RToyApplication.mApp.getString(R.string.alarm_type_eat);
                break;
            case AlarmType.DRINK://喝水闹钟
                result = RToyApplication.mApp.getString(R.string.alarm_type_drink);
                break;
            case AlarmType.REST://休息闹钟
                result = RToyApplication.mApp.getString(R.string.alarm_type_rest);
                break;
        }

        return result;
    }

    /**
     * 根据各个闹钟的类型获取对应的提醒内容
     *
     * @return 如果查询不到结果，返回null
     */
    public static String getTypeAlarmContent(int type) {
        // CUSTOM, SHUTDOWN and unknown codes have no case here, so callers get null and must
        // handle it.
        String result = null;
        switch (type) {
            case AlarmType.GETUP://起床闹钟
                result = RToyApplication.mApp.getString(R.string.alarm_type_getup_content);
                break;
            case AlarmType.EAT://吃饭闹钟
                result = RToyApplication.mApp.getString(R.string.alarm_type_eat_content);
                break;
            case AlarmType.DRINK://喝水闹钟
                result = RToyApplication.mApp.getString(R.string.alarm_type_drink_content);
                break;
            case AlarmType.REST://休息闹钟
                result = RToyApplication.mApp.getString(R.string.alarm_type_rest_content);
                break;
        }

        return result;
    }

    /**
     * 将代表星期的数字进行排序
     */
    private static Comparator<String> mComparator = new Comparator<String>() {

        @Override
        public int compare(String lhs, String rhs) {
            // Orders day numbers by numeric value; a piece that is not a plain integer, e.g. ""
            // from "1,,2" or " 2" with a space, makes parseInt throw NumberFormatException.
            return Integer.parseInt(lhs) - Integer.parseInt(rhs);
        }
    };

    /**
     * 将数字字符串替换成汉字表示
     */
    public static String getRepeatString(String repeat) {
        String result = "";
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(repeat)) {
            // String.split drops trailing empty pieces, so "1,2," yields ["1","2"] and "," yields
            // an empty array.
            String[] days = repeat.split(",");
            /**
             * 对数据进行排序
             */
            Arrays.sort(days, mComparator);
            // An empty array here (input ",") skips the loop and leaves the result as "".
            if (days != null && days.length > 0) {
                StringBuffer key = new StringBuffer();
                for (int i = 0; i < days.length; i++) {
                    // Rebuilding the key from the sorted pieces normalizes the order, so
                    // "5,4,3,2,1" becomes "1,2,3,4,5" and maps to the workday label.
                    key.append(days[i]);
                    if (i != (days.length - 1)) {
                        key.append(",");
                    }
                    String day = mDaysMap.get(days[i]);
                    // A number with no entry in mDaysMap, e.g. "8", adds no day name to the listed
                    // text.
                    if (!TextUtils.isEmpty(day)) {
                        buffer.append(day);
                        if (i != (days.length - 1)) {
                            buffer.append("、");
                        }
                    }
                }
                //工作日，周末，每天时显示不同的样式
                String temp = mDaysMap.get(key.toString());
                if (!TextUtils.isEmpty(temp)) {
                    result = temp;
                } else {
                    //一周中的某几天
                    result = buffer.toString();
                }
            }
        }
        // Null or empty input returns "", never null.
        return result;
    }

    /**
     * 获取重复时间的日期数字
     */
    public static String[] getRepeatDays(String repeat) {
        // Unlike getRepeatString, the pieces are neither sorted nor checked, and null or empty
        // input returns null rather than an empty array.
        String[] days = null;
        if (!TextUtils.isEmpty(repeat)) {
            days = repeat.split(",");
        }
        return days;
    }
}
