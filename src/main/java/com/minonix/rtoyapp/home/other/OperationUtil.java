/*
 * Keeps a show counter for operation content in shared preferences, with a separate counter for
 * each value of the isAnimation flag. It also reads the id of the locally stored operation data.
 * Callers test the count with hasNoShowOperation or canAnimationShowOperation, raise it with
 * setOperationAnimationTiems and set it back to zero with resetOperationAnimationTiems.
 */
package com.minonix.rtoyapp.home.other;

import com.minonix.rtoyapp.bean.HomePageOperateData;
import com.minonix.rtoyapp.utils.SerialUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

public class OperationUtil {

    /**
     * True only when the stored count is exactly 1; a count of 0, or of 2 and more, gives false.
     */
    public static boolean canAnimationShowOperation(boolean isAnimation) {
        int time = SharedPreferencesUtil.getOperationShowTimes(isAnimation);
        if(time == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasNoShowOperation(boolean isAnimation) {
        int time = SharedPreferencesUtil.getOperationShowTimes(isAnimation);
        if(time == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void resetOperationAnimationTiems(boolean isAnimation) {
        SharedPreferencesUtil.setOperationShowTiems(isAnimation,0);
    }

    /**
     * Adds one to the stored count. A count of 0 becomes 1, after which canAnimationShowOperation
     * returns true.
     */
    public static void setOperationAnimationTiems(boolean isAnimation) {
        int num = SharedPreferencesUtil.getOperationShowTimes(isAnimation);
        SharedPreferencesUtil.setOperationShowTiems(isAnimation,num + 1);
    }

    /**
     * Returns the empty string when no operation data is stored; otherwise it returns the stored
     * data's id.
     */
    public static String getLocalOperateId(boolean isAnimation) {
        String id = "";
        HomePageOperateData data = SerialUtil.readHomePageOperateData(isAnimation);
        if (data != null) {
            id = data.getId();
        }
        return id;
    }
}
