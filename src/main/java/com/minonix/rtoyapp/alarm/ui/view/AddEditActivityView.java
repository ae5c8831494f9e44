/*
 * Declares callbacks reporting whether adding, editing or deleting one alarm succeeded, passing
 * the alarm on success or an error code on failure.
 */
package com.minonix.rtoyapp.alarm.ui.view;

import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.common.base.BaseView;

public interface AddEditActivityView extends BaseView {

    void addAlarmSuccess(AlarmEntity newAlarm);
    void addAlarmFailed(int errorCode);
    void editAlarmSuccess(AlarmEntity newAlarm);
    void editAlarmFailed(int errorCode);
    void deleteAlarmSuccess(AlarmEntity alarm);
    void deleteAlarmFailed(int errorCode);
}
