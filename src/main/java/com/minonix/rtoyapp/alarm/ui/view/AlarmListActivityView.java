/*
 * Declares the callbacks AlarmListActivity receives for loading the alarm list, switching an
 * alarm's status and deleting an alarm, each as a success or error-code pair.
 */
package com.minonix.rtoyapp.alarm.ui.view;

import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface AlarmListActivityView extends BaseView{

    void loadAlarmListSuccess(AlarmListData data);
    void loadAlarmListFailed(int errorCode);

    void changeAlarmStatusSuccess(AlarmEntity alarm);
    void changeAlarmStatusFailed(int errorCode);

    void deleteAlarmSuccess(AlarmEntity alarm);
    void deleteAlarmFailed(int errorCode);
}
