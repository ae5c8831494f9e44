/*
 * Contract for the alarm list screen: load the list, switch one alarm on or off, and delete one,
 * reporting to AlarmListActivityView.
 */
package com.minonix.rtoyapp.alarm.presenter;

import com.minonix.rtoyapp.alarm.ui.view.AlarmListActivityView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.common.base.Presenter;

public interface AlarmListPresenter extends Presenter<AlarmListActivityView> {

    void loadAlarmList();

    void changeAlarmStatus(AlarmEntity entity, boolean open);

    void deleteAlarm(AlarmEntity entity);
}
