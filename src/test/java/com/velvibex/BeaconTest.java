/*
 * Checks how the app reacts to iBeacon advertisements in four places: the hub routing a
 * notification's "path" extra, the application-wide region callback, the background service, and
 * the Golconda screen with its prompts. Each test places advertisements on Robolectric's scanner
 * shadow and triggers the code that scans. It then inspects the posted notifications, the
 * scheduled alarms and the preference flags the app keeps. The app does all the parsing; the test
 * only builds the raw advertisement bytes.
 */
package com.velvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.velvibex.common.SPHelperB;
import com.velvibex.common.Utililty;
import com.velvibex.fragment.BusDashboardFragment;
import com.velvibex.fragment.HomeFragment;
import com.velvibex.fragment.MMTSDashboardFragment;
import com.velvibex.fragment.MetroDashBoardFragment;
import com.velvibex.main.AlarmReceiver;
import com.velvibex.main.BottomNavigationActivity;
import com.velvibex.main.MainActivity;
import com.velvibex.main.MyService;
import com.velvibex.main.SplashActivity;
import com.velvibex.main.UFOBeaconApp;
import com.velvibex.services.BeaconJobScheduler;
import com.velvibex.utils.SPHelper;

import org.altbeacon.beacon.Region;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * The hub's beacon paths, the app-wide monitor, the background service and the Golconda
 * screen. Robolectric's BLE scanner stands in for the beacons: an advertisement added to it is
 * delivered when the app starts its scan.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconTest {
    /**
     * The app recognises GOLCONDA and METRO. UNKNOWN differs from them only in its last group and
     * must be ignored.
     */
    private static final String GOLCONDA = "4B54504C-5546-4F00-0000-000000000001";
    private static final String METRO = "4B54504C-5546-4F00-0000-000000000010";
    private static final String UNKNOWN = "4B54504C-5546-4F00-0000-000000000099";
    /** The beacons' power at one metre; -60 dBm is in range, -90 dBm out of range. */
    private static final int TX_POWER = -59;

    private Application app;
    private NotificationManager notifications;
    private ShadowAlarmManager alarms;
    /**
     * The suffix for the next fake device address. JUnit builds a new instance for each test
     * method, so it restarts at 0 in every test.
     */
    private int nextAddress;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Bluetooth starts enabled so the scanning code runs. The prompt test turns it off itself.
        shadowOf(bluetooth()).setEnabled(true);
        // A "skip" login lets the hub open without an account.
        SPHelper.setSP(app, app.getString(R.string.pref_login_details), "skip");
    }

    @Test
    public void hubOpensTheScreenNamedByTheNotificationPath() {
        Intent golconda = new Intent(app, BottomNavigationActivity.class).putExtra("path", "golconda");
        ActivityController<BottomNavigationActivity> hub = Robolectric.buildActivity(BottomNavigationActivity.class, golconda).setup();
        // The "golconda" path starts a separate activity rather than switching a hub tab.
        assertEquals(MainActivity.class.getName(), shadowOf(hub.get()).getNextStartedActivity().getComponent().getClassName());

        // Each new intent reaches the same running hub, whose top fragment must change to the
        // screen for that path.
        assertTrue(openPath(hub, "rtc") instanceof BusDashboardFragment);
        assertTrue(openPath(hub, "metro") instanceof MetroDashBoardFragment);
        assertTrue(openPath(hub, "mmts") instanceof MMTSDashboardFragment);
        assertTrue(openPath(hub, "hyderabad") instanceof HomeFragment);

        // The path is honoured on a fresh launch too, not only on a new intent.
        Intent rtc = new Intent(app, BottomNavigationActivity.class).putExtra("path", "rtc");
        assertTrue(TestSupport.top(Robolectric.buildActivity(BottomNavigationActivity.class, rtc).setup().get()) instanceof BusDashboardFragment);
    }

    @Test
    public void appWideMonitorNotifiesAKnownBeaconOnceADay() {
        UFOBeaconApp beaconApp = (UFOBeaconApp) app;
        advertise(GOLCONDA, -60);
        // Later calls pass null and still scan, so only the call itself matters here.
        beaconApp.didEnterRegion(new Region("backgroundRegion", null, null, null));

        Notification notification = onlyNotification();
        assertEquals("Welcome to Golkonda Fort.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the hub with the beacon's path, the route checked in the
        // first test.
        assertEquals("golconda", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("path"));

        // Already notified today: silent, even after the hourly alarm has cleared the flags.
        ShadowAlarmManager.ScheduledAlarm hourly = alarmTo(BeaconJobScheduler.class);
        // The alarm that clears the flags repeats every hour.
        assertEquals(AlarmManager.INTERVAL_HOUR, hourly.getIntervalMs());
        alarms.fireAlarm(hourly);
        // The alarm delivers a broadcast. Idling the main looper lets the receiver run before the
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SPHelperB.getActiveUserSP(app, "0001"));
        notifications.cancelAll();
        // The per-beacon flag is cleared, yet no notification comes, because the day stored for
        // this beacon still matches today.
        beaconApp.didEnterRegion(null);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Another day.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // today % 28 + 1 never equals today: the 5th gives 6, the 28th gives 1, the 31st gives 4.
        // The stored day is therefore always a different one.
        SPHelper.setSP(app, "beaconDate_001", String.valueOf(today % 28 + 1));
        beaconApp.didEnterRegion(null);
        assertEquals("Welcome to Golkonda Fort.", onlyNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void appWideMonitorIgnoresUnknownAndOutOfRangeBeacons() {
        // A strong signal does not help an unknown UUID, and a known UUID at -90 dBm is out of
        // range. Neither may post a notification or set a flag.
        advertise(UNKNOWN, -50);
        advertise(GOLCONDA, -90);
        ((UFOBeaconApp) app).didEnterRegion(null);

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(SPHelperB.getActiveUserSP(app, "0001"));
    }

    @Test
    public void serviceNotifiesAKnownBeaconAndSetsTheAlarm() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen starts the background service. The test then creates and starts the
        // service itself to run its scan.
        assertEquals(MyService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        advertise(METRO, -60);
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);

        Notification notification = onlyNotification();
        assertEquals("You are near by Metro Station", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("metro", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("path"));
        // The service also writes its "time" preference when it notifies.
        assertEquals("333", SPHelperB.getSP(app, "time"));

        // The flag is set first so the alarm's effect shows as it returns to false.
        SPHelperB.setActiveUserSP(app, "isShow", true);
        alarms.fireAlarm(alarmTo(AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SPHelperB.getActiveUserSP(app, "isShow"));
    }

    @Test
    public void golcondaScreenShowsTheStoredTextAndPostsRangeChanges() {
        SPHelperB.setSP(app, "time", "222");
        String address = advertise(GOLCONDA, -60);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The screen loads its page as data rather than a URL, so the shadow's last load data
        // holds the text shown.
        String page = shadowOf((WebView) screen.findViewById(R.id.textContent)).getLastLoadData().data;
        assertTrue(page.contains(app.getString(R.string.interesting_golkonda)));
        assertEquals("Your iBeacon(" + address + ") is in Range", onlyNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notifications.cancelAll();
        // A -95 dBm result from the same address goes straight to each callback the screen
        // registered, as the scanner would deliver a weaker reading.
        for (ScanCallback callback : shadowOf(scanner()).getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, scanResult(GOLCONDA, address, -95));
        // Idling runs whatever the callback posted to the main thread before the notification is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your iBeacon(" + address + ") is out Range", onlyNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void golcondaScreenAsksForLocationThenBluetooth() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location and Bluetooth both off, the screen asks about location first. Bluetooth is
        // requested only after the location result comes back.
        shadowOf(location).setLocationEnabled(false);
        shadowOf(bluetooth()).setEnabled(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = controller.get();

        // The prompt is kept in a static field, so the test can press its button directly.
        assertSame(Utililty.adialog, ShadowAlertDialog.getLatestAlertDialog());
        Utililty.adialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Settings are started for a result. Delivering that result is what moves the screen on to
        // Bluetooth.
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(location).setLocationEnabled(true);
        // The location switch and the GPS provider are both turned on before the result arrives,
        // so the screen sees location fully on.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
        Intent enable = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());

        shadowOf(bluetooth()).setEnabled(true);
        shadowOf(screen).receiveResult(enable, Activity.RESULT_OK, null);
        // Exactly one callback shows the scan started once, after both prompts.
        assertEquals(1, shadowOf(scanner()).getScanCallbacks().size());
    }

    private Fragment openPath(ActivityController<BottomNavigationActivity> hub, String path) {
        // newIntent hands the intent to the hub already running instead of building another.
        hub.newIntent(new Intent(app, BottomNavigationActivity.class).putExtra("path", path));
        return TestSupport.top(hub.get());
    }

    private BluetoothAdapter bluetooth() {
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private BluetoothLeScanner scanner() {
        return bluetooth().getBluetoothLeScanner();
    }

    /** A beacon of that UUID, at a new address, advertising at that signal; gives the address. */
    private String advertise(String uuid, int rssi) {
        // %02X turns the counter into two hex digits, giving ...:44:00, then ...:44:01, and so on.
        // A distinct address makes each advertisement a separate device.
        String address = String.format("00:11:22:33:44:%02X", nextAddress++);
        shadowOf(scanner()).addScanResult(scanResult(uuid, address, rssi));
        return address;
    }

    /** An iBeacon advertisement: flags, then Apple's manufacturer data 0x02 0x15 UUID major minor power. */
    private ScanResult scanResult(String uuid, String address, int rssi) {
        UUID id = UUID.fromString(uuid);
        // 30 bytes: 9 header bytes, 16 for the UUID, 2 each for major and minor, and 1 for power.
        ByteBuffer adv = ByteBuffer.allocate(30);
        adv.put(new byte[]{0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15});
        // ByteBuffer is big-endian by default, so the UUID bytes come out in the order of its text
        // form.
        adv.putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits());
        // Major and minor are the same for every beacon here, so only the UUID and the signal tell
        // them apart.
        adv.putShort((short) 7).putShort((short) 1).put((byte) TX_POWER);
        // The rssi given here is the signal the app judges range from; the trailing 0 is the
        // timestamp.
        return new ScanResult(bluetooth().getRemoteDevice(address), ScanRecord.parseFromBytes(adv.array()), rssi, 0);
    }

    private Notification onlyNotification() {
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Exactly one notification is required, so a duplicate post fails the test as surely as a
        // missing one.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private ShadowAlarmManager.ScheduledAlarm alarmTo(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm is matched by the component of the intent inside its PendingIntent.
            // Alarms with no component are skipped, and no match at all fails the test.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName()))
                return alarm;
        }
        throw new AssertionError("no alarm to " + receiver.getSimpleName());
    }
}
