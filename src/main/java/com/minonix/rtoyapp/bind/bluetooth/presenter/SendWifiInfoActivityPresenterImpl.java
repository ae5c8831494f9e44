/*
 * Pushes Wi-Fi settings to a Bluetooth LE device over GATT, then polls a server until the device
 * shows up as bound. startConfigure runs configureDevice on a private HandlerThread. That method
 * connects, finds the service and its two characteristics, negotiates security and sends
 * configParams. Bind polling runs on the main thread: any message to mainHandler calls
 * checkBindResult, and a bound device leads on to loadDeviceList. Each failed check re-arms the
 * poll 1000 ms later. The volatile cancelled flag is shared by both threads and by every server
 * callback, and it silences whichever side finishes last.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.esp.iot.blufi.communiation.BlufiCommunicator;
import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.esp.iot.blufi.communiation.response.BlufiSecurityResult;
import com.espressif.libs.ble.EspBleHelper;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bind.bluetooth.BlufiConstants;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.DeviceBindInfo;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.device.DeviceManager;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class SendWifiInfoActivityPresenterImpl extends BasePresenter<SendWifiInfoActivityView> implements SendWifiInfoActivityPresenter {
    /**
     * Polling window in ms, measured from startTime. Only the bind-info failure path checks it: a
     * failure 31000 ms after startTime reports failure instead of retrying.
     */
    private int timeoutMs = 30000;
    /**
     * Set both by getWifiBindResult and by configureDevice just before negotiation, so whichever
     * runs later defines the polling window.
     */
    private long startTime;
    /**
     * Written on the main thread and the work thread and read by both, hence volatile.
     * startConfigure and getWifiBindResult clear it; stopConfigure and both failure reports set
     * it.
     */
    private volatile boolean cancelled;

    private String logTag = "SendWifiInfo";
    private Context context;

    private BluetoothDevice device;
    private BlufiConfigureParams configParams;
    private final DeviceManager deviceManager;

    /**
     * Bound to the HandlerThread created in the constructor. Once stopConfigure quits that looper,
     * a later startConfigure on this instance posts a task that never runs.
     */
    private final Handler workHandler;
    /**
     * Every message it receives triggers checkBindResult whatever its what value; the code always
     * uses what 1, so removeMessages(1) cancels a pending poll.
     */
    private final Handler mainHandler;
    private EspBleHelper bleHelper;

    public SendWifiInfoActivityPresenterImpl(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread(logTag);
        thread.start();
        deviceManager = new DeviceManager(context);
        workHandler = new Handler(thread.getLooper());

        bleHelper = new EspBleHelper(context);

        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                checkBindResult();
            }
        };
    }

    @Override
    public void startConfigure(final BluetoothDevice device, final BlufiConfigureParams configParams) {
        this.device = device;
        this.configParams = configParams;
        cancelled = false;

        // Runs off the main thread because configureDevice makes sequential helper calls that
        // return their results directly and sleeps 200 ms.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ConfigureResult result = configureDevice();
                    // The helper is closed after every run, successful or not, before any outcome
                    // is reported.
                    bleHelper.close();
                    Log.d(logTag, "close");
                    // A run that stopped early for cancellation returns success false, but the
                    // flag suppresses the failure report, so stopConfigure leaves the view silent.
                    if (!cancelled) {
                        if (result.success) {
                            // Nothing is posted on success; the outcome comes from the bind poll
                            // that configureDevice already scheduled.
                            Log.d(logTag, "send info success");
                        } else {
                            Log.d(logTag, "send info failure;" + result.message);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops the pending poll and sets cancelled so that a server
                                    // callback already in flight ignores its result. The view gets
                                    // a generic BLE failure string, not result.message.
                                    mainHandler.removeMessages(1);
                                    cancelled = true;
                                    if (getActivityView() != null) {
                                        getActivityView().onSendWifiFailure(context.getString(R.string.connect_ble_failure));
                                    }
                                }
                            });
                        }
                    }
                } catch (final Exception ex) {
                    // Covers InterruptedException from the sleep as well as runtime errors from
                    // any step. Here the view gets the exception's own message.
                    ex.printStackTrace();
                    bleHelper.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mainHandler.removeMessages(1);
                            cancelled = true;
                            if (getActivityView() != null) {
                                getActivityView().onSendWifiFailure(ex.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * A fresh instance has success false and message null, so an early return on cancellation or
     * on an unlisted result code is a failure with a null message.
     */
    static class ConfigureResult {
        public boolean success;
        public String message;

        private ConfigureResult() {
        }
    }

    @Override
    public void stopConfigure() {
        // The flag is set first because the running configureDevice is not interrupted; it stops
        // at its next cancelled check. Queued work is then dropped, the looper quit and pending
        // polls removed.
        cancelled = true;
        workHandler.removeCallbacksAndMessages(null);
        workHandler.getLooper().quit();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getWifiBindResult(int delay) {
        startTime = System.currentTimeMillis();
        cancelled = false;
        // Negative delays become 5000 ms; zero is passed through and polls on the next loop pass.
        if (delay < 0) {
            delay = 5000;
        }
        mainHandler.sendEmptyMessageDelayed(1, delay);
    }

    /**
     * Logs the helper's GATT state, reading its private "mGatt" field by reflection.
     */
    @TargetApi(18)
    private void logGattInfo(EspBleHelper helper) {
        Log.e(logTag, "bleHelper.getConnectState " + helper.getConnectState());
        // Reads the helper's private mGatt field by name. A missing field or a null gatt throws,
        // and each exception is only printed.
        Class helperClass = helper.getClass();

        try {
            Field gattField = helperClass.getDeclaredField("mGatt");
            gattField.setAccessible(true);
            BluetoothGatt gatt = (BluetoothGatt) gattField.get(helper);

            BluetoothDevice gattDevice = gatt.getDevice();
            if (gattDevice != null) {
                Log.e(logTag, "BluetoothDevice info: " + gattDevice.getAddress() + " _ " + gattDevice.getName() + " _ " + gattDevice.getUuids());
            } else {
                Log.e(logTag, "BluetoothDevice is null");
            }

            List<BluetoothGattService> services = gatt.getServices();

            // Lists each discovered service and flags the one equal to UUID_WIFI_SERVICE; called
            // only after discovery of that service failed.
            if (services != null && !services.isEmpty()) {
                Iterator serviceIterator = services.iterator();

                while (serviceIterator.hasNext()) {
                    BluetoothGattService service = (BluetoothGattService) serviceIterator.next();
                    Log.e(logTag, "BluetoothGattService " + service.getUuid());
                    if (BlufiConstants.UUID_WIFI_SERVICE.equals(service.getUuid())) {
                        Log.e(logTag, "Found UUID_WIFI_SERVICE");
                    }
                }
            } else {
                Log.e(logTag, "result isEmpty ");
            }
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @TargetApi(18)
    private SendWifiInfoActivityPresenterImpl.ConfigureResult configureDevice() throws InterruptedException {
        Log.d(logTag, "xxj task start");
        ConfigureResult result = new ConfigureResult();
        boolean connect = bleHelper.connectGatt(device);
        if (!connect) {
            result.message = "connect failed";
            result.success = false;
        } else {
            Log.d(logTag, "xxj task connect suc");
            // Cancellation is checked between each pair of steps. Returning here yields the
            // default failure result, which startConfigure does not report.
            if (cancelled) {
                return result;
            }

            BluetoothGattService wifiService = bleHelper.discoverService(BlufiConstants.UUID_WIFI_SERVICE);
            if (wifiService == null) {
                result.message = "discover gatt service failed";
                result.success = false;
                // The GATT state is dumped only for this failure, as a diagnostic.
                logGattInfo(bleHelper);
                return result;
            }
            Log.d(logTag, "xxj task service suc");

            if (cancelled) {
                return result;
            }

            BluetoothGattCharacteristic writeCharacteristic = wifiService.getCharacteristic(BlufiConstants.UUID_WRITE_CHARACTERISTIC);
            if (writeCharacteristic == null) {
                result.message = "discover write characteristic failed";
                result.success = false;
                return result;
            }

            if (cancelled) {
                return result;
            }

            BluetoothGattCharacteristic notifyCharacteristic = wifiService.getCharacteristic(BlufiConstants.UUID_NOTIFICATION_CHARACTERISTIC);
            if (notifyCharacteristic == null) {
                result.message = "discover notification characteristic failed";
                result.success = false;
                return result;
            }


            if (cancelled) {
                return result;
            }

            // requestMtu exists only from API 21, so older devices keep the default MTU.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bleHelper.requestMtu(60);
            }
            Log.d(logTag, "xxj task mtu suc");

            // A fixed 200 ms pause between the MTU request and the first BluFi packet.
            Thread.sleep(200);

            if (cancelled) {
                return result;
            }


            BlufiCommunicator communicator = new BlufiCommunicator(bleHelper, writeCharacteristic, notifyCharacteristic);

            // The packet limit of 44 stays below the 60-byte MTU requested above.
            communicator.setPostPackageLengthLimit(44);

            if (cancelled) {
                return result;
            }

            // The first bind poll is armed 5000 ms from here, before negotiation. Polling
            // therefore runs on the main thread while negotiation and configure continue on the
            // work thread, and the 30000 ms window starts now.
            startTime = System.currentTimeMillis();
            mainHandler.sendEmptyMessageDelayed(1, 5000);
            BlufiSecurityResult securityResult = communicator.negotiateSecurity();

            Log.d(logTag, "xxj task neg suc");

            // Only these four values abort; any other result, including success, falls through to
            // configure.
            switch (securityResult) {
                case CHECK_FAILED:
                    result.message = "negotiate check failed";
                    result.success = false;
                    return result;
                case POST_PGK_FAILED:
                    result.message = "negotiate post pgk failed";
                    result.success = false;
                    return result;
                case POST_SET_MODE_FAILED:
                    result.message = "negotiate post set mode failed";
                    result.success = false;
                    return result;
                case RECV_PV_FAILED:
                    result.message = "negotiate recv device pv failed";
                    result.success = false;
                    return result;
            }

            if (cancelled) {
                return result;
            }

            Log.d(logTag, "xxj task config suc");

            // 0 counts as success. -1 (wifi state timeout) also counts as success, leaving the
            // verdict to polling. -2 and -3 fail. Any other code keeps success false and message
            // null.
            switch (communicator.configure(configParams).getResultCode()) {
                case 0:
                    result.message = "completed";
                    result.success = true;
                    break;
                case -1:
                    result.message = "receive wifi state timeout";
                    result.success = true;
                    break;
                case -2:
                    result.message = "receive wifi sstate parse data error";
                    result.success = false;
                    return result;
                case -3:
                    result.message = "post wifi info failed";
                    result.success = false;
                    return result;
                default:
                    break;
            }
        }
        return result;
    }

    private void checkBindResult() {
        deviceManager.getDeviceBindInfo(new CommonResultListener<DeviceBindInfo>() {
            @Override
            public void onResultSuccess(DeviceBindInfo data) {
                handleBindInfo(data);
            }

            public void handleBindInfo(DeviceBindInfo info) {
                Log.d(logTag, "onResultSuccess" + JsonUtil.toJsonString(info));
                // Results arriving after stop or after a reported failure are dropped.
                if (cancelled) {
                    return;
                }
                // Removes any pending poll so only one check chain stays alive.
                mainHandler.removeMessages(1);
                if (info.isIsBinded()) {
                    loadDeviceList(info);
                } else {
                    if (getActivityView() != null) {
                        getActivityView().onSendWifiFailure(String.format(context.getString(R.string.hint_device_had_bound), info.getBindtel()));

                    }
                }

            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d(logTag, "onResultFailed:" + errorCode);
                // Once the window is exceeded, failure is shown; before that polling retries every
                // 1000 ms. A cancelled bind does neither.
                if (System.currentTimeMillis() - startTime > timeoutMs && !cancelled) {
                    if (getActivityView() != null) {
                        getActivityView().onSendWifiFailure(context.getString(R.string.bind_network_failure));
                    }
                } else if (!cancelled) {
                    mainHandler.sendEmptyMessageDelayed(1, 1000);
                }

            }
        });
    }

    private void loadDeviceList(final DeviceBindInfo deviceBindInfo) {
        deviceManager.getDeviceList(false, new CommonResultListener<DeviceListData>() {
            @Override
            public void onResultSuccess(DeviceListData data) {
                handleDeviceList(data);
            }

            public void handleDeviceList(DeviceListData data) {
                Log.d(logTag, "getDeviceList:" + data.getMcids().size());
                if (cancelled) {
                    return;
                }
                // A non-empty list replaces the login data's masters before the current master is
                // chosen.
                if (!data.getMcids().isEmpty()) {
                    LoginData loginData = AccountUtil.getLoginData();
                    loginData.setMasters(data.getMcids());
                    boolean masterIdFound = false;
                    // The bind's mainctl wins if it matches an entry's id; otherwise the first
                    // entry is used. With ids [A, B], mainctl B selects B, and mainctl C selects
                    // A.
                    if (deviceBindInfo != null && !TextUtils.isEmpty(deviceBindInfo.getMainctl())) {
                        for (MasterDetail masterDetail : loginData.getMasters()) {
                            if (deviceBindInfo.getMainctl().equals(masterDetail.getId())) {
                                AccountUtil.setCurrentMasterId(deviceBindInfo.getMainctl());
                                masterIdFound = true;
                                break;
                            }
                        }
                    }
                    if (!masterIdFound) {
                        AccountUtil.setCurrentMasterId(loginData.getMasters().get(0).getId());
                    }
                    if (getActivityView() != null) {
                        getActivityView().onSendWifiSuccessful();
                    }
                } else {
                    // An empty list retries in 1000 ms with no timeout check.
                    mainHandler.sendEmptyMessageDelayed(1, 1000);
                }

            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d(logTag, "getDeviceList:errorCode" + errorCode);
                // List fetch errors retry until the bind is cancelled; no timeout check is made on
                // this path.
                if (!cancelled) {
                    mainHandler.sendEmptyMessageDelayed(1, 1000);
                }

            }
        });
    }


}
