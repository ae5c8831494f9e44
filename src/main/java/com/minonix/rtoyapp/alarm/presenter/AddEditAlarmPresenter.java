/*
 * Contract for the add/edit alarm screen: create, change or delete one alarm, reporting results to
 * AddEditActivityView.
 */
package com.minonix.rtoyapp.alarm.presenter;

import com.minonix.rtoyapp.alarm.ui.view.AddEditActivityView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.common.base.Presenter;

public interface AddEditAlarmPresenter extends Presenter<AddEditActivityView> {

    void addAlarm(AlarmEntity entity);

    void editAlarm(AlarmEntity entity);

    void deleteAlarm(AlarmEntity entity);
}
