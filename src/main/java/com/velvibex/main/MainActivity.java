/*
 * Shows an HTML text chosen by the "time" preference, which MyService writes when it first meets a
 * known beacon, and runs a foreground beacon scan. On Android M and later, creation checks
 * location services and then Bluetooth; a failed check opens a dialog or the Bluetooth prompt, and
 * the results come back through onActivityResult, which resumes the same chain. A successful check
 * stops and restarts the scan; each device found gets range monitoring, and every range change
 * posts a notification. onResume restarts a scan that is already running and starts a 5-second
 * timer, and onDestroy stops the scan and the timer and clears the shared "isShow" preference.
 * restartScan instead refreshes the device held in SharedUFODevice.
 */
package com.velvibex.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.velvibex.R;
import com.velvibex.common.SPHelperB;
import com.velvibex.common.Utililty;
import com.ufobeaconsdk.callback.OnFailureListener;
import com.ufobeaconsdk.callback.OnRangingListener;
import com.ufobeaconsdk.callback.OnScanSuccessListener;
import com.ufobeaconsdk.callback.OnSuccessListener;
import com.ufobeaconsdk.main.RangeType;
import com.ufobeaconsdk.main.UFOBeaconManager;
import com.ufobeaconsdk.main.UFODevice;
import com.ufobeaconsdk.main.UFODeviceType;

import java.text.SimpleDateFormat;

public class MainActivity extends Activity {
    /**
     * Request code for the Bluetooth prompt; onActivityResult matches it and also handles request
     * code 1001 for the location check.
     */
    public static final int REQUEST_ENABLE_BT = 1000;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set true at the end of onCreate so the onResume that follows creation skips the scan restart
     * and clears it; later resumes restart a running scan.
     */
    private boolean isFirstTimeLoad = false;
    UFOBeaconManager ufoBeaconManager;
    Context context;
    TextView tv_info;
    ImageView iv_display;
    /**
     * Read once at creation, so a value written later by the service shows only when the activity
     * is created again.
     */
    String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Must be read before initScreen, which branches on it.
        time = SPHelperB.getSP(this, "time");
        initScreen();
        isFirstTimeLoad = true;
    }

    private void initScreen() {
        context = this;
        WebView wv_info = findViewById(R.id.textContent);
        iv_display = findViewById(R.id.iv_display);
        String message = null;
        Log.w("startScan", "in " + time);
        // "111", "222" and "333" pick the info, interesting and timing texts; "-1" and any other
        // value fall to the nearby text. For example, a stored "222" shows the interesting text.
        // Every branch shows the same image.
        if (time.equals("-1")) {
            message = "<html><body>" +
                    "<p align=\"justify\">";
            message += getResources().getString(R.string.golconda_nearby);
            iv_display.setImageDrawable(getResources().getDrawable(R.drawable.menu_adventure_1));
        } else if (time.equals("111")) {
            message = "<html><body>" +
                    "<p align=\"justify\">";
            message += getResources().getString(R.string.golconda_info);
            iv_display.setImageDrawable(getResources().getDrawable(R.drawable.menu_adventure_1));
        } else if (time.equals("222")) {
            message = "<html><body>" +
                    "<p align=\"justify\">";
            message += getResources().getString(R.string.interesting_golkonda);
            iv_display.setImageDrawable(getResources().getDrawable(R.drawable.menu_adventure_1));
        } else if (time.equals("333")) {
            message = "<html><body>" +
                    "<p align=\"justify\">";
            message += getResources().getString(R.string.golconda_timing);
            iv_display.setImageDrawable(getResources().getDrawable(R.drawable.menu_adventure_1));
        } else {
            message = "<html><body>" +
                    "<p align=\"justify\">";
            message += getResources().getString(R.string.golconda_nearby);
            iv_display.setImageDrawable(getResources().getDrawable(R.drawable.menu_adventure_1));
        }
        // Closes the paragraph and body that every branch opens before the page is handed to the
        // WebView as UTF-8 HTML.
        message += "</p></body></html>";
        wv_info.loadData(message, "text/html", "utf-8");
        // A new manager is made on every creation and bound to this activity.
        ufoBeaconManager = new UFOBeaconManager(MainActivity.this);
        // Below Android M neither check runs, so creation starts no scan; one starts only through
        // onActivityResult or restartScan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The boolean passed to onSuccess is ignored; any success callback moves on to the
            // Bluetooth check.
            ufoBeaconManager.isLocationServiceEnabled(new OnSuccessListener() {
                @Override
                public void onSuccess(boolean state) {
                    verifyBluetoothState();
                }
            }, new OnFailureListener() {
                @Override
                public void onFailure(int code, String message) {
                    Utililty.ShowDialogToStartLocation(MainActivity.this);
                }
            });
        }
    }

    /**
     * Background looper thread that delivers the timer messages; it is created lazily by
     * startSortingTimer and dropped by stopSortingTimer.
     */
    private HandlerThread sortingTimerHandlerThread = null;
    private Handler sortingTimerHandler;
    /**
     * Each message re-arms the timer through its own handler, so once started it fires every 5
     * seconds until stopSortingTimer runs, and a tick racing that stop builds no new thread; the
     * UI runnable is empty.
     */
    private Handler.Callback sortingTimeoutCallBack = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            message.getTarget().sendEmptyMessageDelayed(0, 5 * 1000);
            return false;
        }
    };

    /**
     * Reuses an existing thread and handler; the first tick fires 5 seconds (5 * 1000 ms) after
     * the call.
     */
    private void startSortingTimer() {

        if (sortingTimerHandlerThread == null) {
            sortingTimerHandlerThread = new HandlerThread("sortingTimerHandlerThread");
            sortingTimerHandlerThread.start();
        }
        if (sortingTimerHandler == null) {
            sortingTimerHandler = new Handler(sortingTimerHandlerThread.getLooper(), sortingTimeoutCallBack);
        }
        sortingTimerHandler.sendEmptyMessageDelayed(0, 5 * 1000);
    }

    private void stopSortingTimer() {
        if (sortingTimerHandler != null) {
            // Removing every pending message before quitting stops the chain of self-re-arming
            // ticks.
            sortingTimerHandler.removeCallbacksAndMessages(null);
            sortingTimerHandler = null;
        }
        if (sortingTimerHandlerThread != null) {
            sortingTimerHandlerThread.quit();
            // Nulling both fields lets the next startSortingTimer build a fresh thread and
            // handler.
            sortingTimerHandlerThread = null;
        }
    }

    private void verifyBluetoothState() {
        ufoBeaconManager.isBluetoothEnabled(new OnSuccessListener() {
            @Override
            public void onSuccess(boolean state) {
                // Stopping first means a scan that is already running is restarted with fresh
                // listeners.
                stopScan();
                startScan();
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(int errorCode, String message) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The user's answer returns to onActivityResult under REQUEST_ENABLE_BT.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        });
    }

    public void startScan() {
        Log.w("startScan", "1");
        if (ufoBeaconManager != null) {
            Log.w("startScan", "23");
            ufoBeaconManager.startScan(
                    new OnScanSuccessListener() {
                        @Override
                        public void onSuccess(final UFODevice ufoDevice) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Range monitoring starts on the UI thread, and every IN_RANGE
                                    // or OUT_RANGE change it reports posts a notification.
                                    ufoDevice.startRangeMonitoring(new OnRangingListener() {
                                        @Override
                                        public void isDeviceInRange(RangeType rangeType) {
                                            generateNotification(rangeType, ufoDevice);
                                        }
                                    });
                                }
                            });
                        }
                    },

                    new OnFailureListener() {
                        @Override
                        public void onFailure(int errorCode, String message) {
                            Log.w("startScan", "Error code:- " + errorCode + " Message:- " + message);
                            generateToast(errorCode, message);
                        }
                    });
        }
    }

    private void generateNotification(RangeType rangeType, UFODevice ufoDevice) {
        Log.w("startScan", "Notification from Main");
        final UFODeviceType ufoDeviceType = ufoDevice.getDeviceType();
        String deviceType;
        // Any device type other than EDDYSTONE is labeled iBeacon.
        if (ufoDeviceType == UFODeviceType.EDDYSTONE)
            deviceType = "Eddystone";
        else
            deviceType = "iBeacon";

        String inRangeOutOfRange;
        //RangeType now returns whether Device is under presence of IN_RANGE, OUT_RANGE.
        if (rangeType == RangeType.IN_RANGE)
            inRangeOutOfRange = "in Range";
        else
            inRangeOutOfRange = "out Range";
        // Builds text such as "Your Eddystone(<device address>) is in Range" from the type label,
        // the Bluetooth address and the range state.
        String notificationMessage = "Your " + deviceType + "(" + ufoDevice.getBtdevice().getAddress() + ") is " + inRangeOutOfRange;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("UFO Beacons")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(notificationMessage))
                .setContentText(notificationMessage)
                .setAutoCancel(true)
                .setLights(Color.RED, 1000, 1000)
                .setVibrate(new long[]{0, 400, 250, 400})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The model id is the notification id, so a new event from the same model replaces its
        // earlier notification while other models each keep their own.
        mNotificationManager.notify(ufoDevice.getModelId(), mBuilder.build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan is restarted only when it is already running and this is not the resume that
        // follows creation.
        if (ufoBeaconManager != null && ufoBeaconManager.isScanRunning()) {
            if (!isFirstTimeLoad) {
                stopScan();
                startScan();
            }
        }

        if (isFirstTimeLoad) {
            isFirstTimeLoad = false;
        }
        // Runs on every resume; the timer is stopped only in onDestroy.
        startSortingTimer();
    }

    private void stopScan() {
        if (ufoBeaconManager != null) {
            // The success callback posts an empty runnable; a failure shows its code and message
            // in a toast on the UI thread.
            ufoBeaconManager.stopScan(new OnSuccessListener() {
                                          @Override
                                          public void onSuccess(boolean state) {
                                              runOnUiThread(new Runnable() {
                                                  @Override
                                                  public void run() {

                                                  }
                                              });
                                          }
                                      },

                    new OnFailureListener() {
                        @Override
                        public void onFailure(final int code, final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    generateToast(code, message);
                                }
                            });

                        }
                    });
        }
    }

    public void generateToast(int code, String message) {
        // For example code 3 with message "x" gives "code:- 3 - x".
        String toastMessage = "code:- " + code + " - " + message;
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    public void generateSuccessToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ufoBeaconManager != null) {
            stopScan();
        }
        stopSortingTimer();
        // MyService also sets this "isShow" flag false when it posts a notification or a scan
        // fails.
        SPHelperB.setActiveUserSP(MainActivity.this, "isShow", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            /* For BlueTooth turning on */
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    // Unlike verifyBluetoothState, this path starts the scan without stopping one
                    // first.
                    startScan();
                } else {
                    generateSuccessToast("Please enable bluetooth from settings.");
                }
                break;
            // Only the GPS provider is checked; when it is still off, any dialog held in
            // Utililty.adialog is dismissed before a new one opens, so dialogs do not pile up.
            case 1001:
                LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
                boolean enabled = service
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (enabled) {
                    verifyBluetoothState();
                } else {
                    if (Utililty.adialog != null) {
                        if (Utililty.adialog.isShowing()) {
                            Utililty.adialog.dismiss();
                        }
                    }
                    Utililty.ShowDialogToStartLocation(this);
                }
                break;
        }
    }

    /**
     * Both calls are asynchronous; the new scan is requested without waiting for the stop to
     * confirm.
     */
    public void restartScan() {
        stopScan();
        reIntiateScan();
    }

    private void reIntiateScan() {
        if (ufoBeaconManager != null) {
            ufoBeaconManager.startScan(
                    new OnScanSuccessListener() {
                        @Override
                        public void onSuccess(final UFODevice ufoDevice) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Expects SharedUFODevice to hold a device already; only a
                                    // found device with the same Bluetooth address (case ignored)
                                    // replaces it, and no range monitoring is started here.
                                    if (ufoDevice.getBtdevice().getAddress().equalsIgnoreCase(SharedUFODevice.INSTANCE.getUfodevice().getBtdevice().getAddress())) {
                                        SharedUFODevice.INSTANCE.setUfodevice(ufoDevice);
                                    }
                                }
                            });
                        }
                    },

                    new OnFailureListener() {
                        @Override
                        public void onFailure(int errorCode, String message) {
                            // Scan failures on this path are ignored.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }
                    });
        }
    }
}
