/*
 * Tracks Bluetooth remote connections and battery reports through one shared receiver instance
 * held by InstanceHolder. init registers that instance for ACL connect and disconnect, adapter
 * connection-state, pairing-request and two app-defined broadcasts, creates the BlueToothAcc
 * helper and looks up the default adapter. onReceive turns each broadcast into connection or
 * battery callbacks on the registered BatteryListeners. On an ACL connect it also opens a GATT
 * connection to the device. Static helpers cover discovery and removing a bond.
 */
package cn.vellavio.film.tv.receiver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import bluetooth.RemoteControllerScanner;
import cn.vellavio.film.tv.extentions.BlueToothAcc;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BluetoothMonitorReceiver extends BroadcastReceiver {

    private long connectedAt;
    /**
     * Set to the device from the most recent ACL_CONNECTED broadcast, and cleared to null when
     * init performs registration.
     */
    public static BluetoothDevice connectedDevice;
    /**
     * Created once, on the first init that registers, and kept across later unregister and init
     * cycles; onReceive uses it to open GATT to newly connected devices.
     */
    private static BlueToothAcc blueToothAcc;
    /**
     * App-defined broadcast that carries an int under batteryExtra; onReceive forwards it to every
     * listener.
     */
    public static String batteryAction = "com.vellavio.film.tv.bluetooth.battery";
    /**
     * App-defined broadcast that carries a boolean under connectExtra; onReceive turns it into
     * connected or error callbacks.
     */
    public static String connectivityAction = "com.vellavio.film.tv.bluetooth.connectivity";
    public static String batteryExtra = "battery";
    public static String connectExtra = "isConnect";
    private static String logTag = "BluetoothMonitorReceiver";

    public BluetoothMonitorReceiver() {
    }

    /**
     * Lives on the singleton instance; the static addListener and removeListener change it through
     * InstanceHolder.
     */
    private List<BlueToothAcc.BatteryListener> listeners = new ArrayList<>();

    /**
     * Does nothing while the shared instance is already registered. It is also the only place
     * bluetoothAdapter is assigned, so startScanning relies on init having run first.
     */
    public static void init(Context context) {
        if (!registered) {
            register(context);
            if (blueToothAcc == null) {
                blueToothAcc = new BlueToothAcc(context);
            }
            connectedDevice = null;
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    /**
     * The flag is cleared only when unregistering succeeds; if it throws, the error is logged and
     * the receiver still counts as registered.
     */
    public static void unregister(Context context) {
        if (registered) {
            try {
                context.unregisterReceiver(InstanceHolder.getInstance());
                registered = false;
            } catch (Exception e) {
                Log.d(logTag, "unRegisterReceiver: e   " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void notifyBattery(int battery) {

        for (BlueToothAcc.BatteryListener listener : listeners) {
            listener.onBatteryLevel(battery);
        }
    }

    /**
     * true maps to onConnected and false to onError. If a listener throws, the catch ends the
     * loop, so listeners later in the list get no callback for that event.
     */
    public void setConnected(boolean connected, BluetoothDevice icDevice) {
        this.connected = connected;
        try {
            for (BlueToothAcc.BatteryListener listener : listeners) {
                if (connected) {
                    listener.onConnected();
                } else {
                    listener.onError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the singleton rather than a new receiver and sets the flag that init and
     * unregister check.
     */
    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        intentFilter.addAction(connectivityAction);
        intentFilter.addAction(batteryAction);
        context.registerReceiver(InstanceHolder.getInstance(), intentFilter);
        registered = true;
    }

    /**
     * A bond still in progress is cancelled before removal is attempted. The state is read again
     * afterwards, so removeBond runs on any device that is not yet BOND_NONE. Reflection failures
     * are printed and otherwise ignored.
     */
    public static void removeBond(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        //取消配对
        if (device.getBondState() == device.BOND_BONDING) {
            try {
                // hidden BluetoothDevice API, reached by reflection
                Method setPin = BluetoothDevice.class.getMethod("cancelBondProcess");
                setPin.invoke(device);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (device.getBondState() != BluetoothDevice.BOND_NONE) {
            try {
                Method removeBond = BluetoothDevice.class.getMethod("removeBond");
                removeBond.invoke(device);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Cancelling a discovery that is already running first makes every call begin a new discovery.
     */
    public static void startScanning() {

        Log.d(logTag, "startScanning: ");

        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }


    public void stopScanning() {

        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    private boolean connected = false;

    /**
     * Null and duplicate listeners are ignored, so each listener is notified at most once per
     * event.
     */
    public static void addListener(BlueToothAcc.BatteryListener listener) {
        if (listener == null) {
            return;
        }
        if (!InstanceHolder.getInstance().listeners.contains(listener)) {
            InstanceHolder.getInstance().listeners.add(listener);
        }
    }


    public static void removeListener(BlueToothAcc.BatteryListener listener) {
        if (listener == null) {
            return;
        }
        if (InstanceHolder.getInstance().listeners == null) {
            return;
        }
        InstanceHolder.getInstance().listeners.remove(listener);
    }

    private static BluetoothAdapter bluetoothAdapter;


    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(logTag, "onReceive: " + intent);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        Log.e(logTag, "    device   " + device);
        try {
            // Logs every extra for debugging; an intent without extras makes getExtras return
            // null, and the resulting exception is caught here so dispatch below still runs.
            Bundle bundle = intent.getExtras();
            Object[] lstName = bundle.keySet().toArray();
            Log.e(logTag, "onReceive: extrasSize  " + lstName.length);
            for (int i = 0; i < lstName.length; i++) {
                String keyName = lstName[i].toString();
                Log.e(logTag, keyName + ">>>" + bundle.get(keyName));
            }
            Log.d(logTag, "onReceive: _________________________________________________");
        } catch (Exception e) {
            e.getMessage();
        }

        switch (intent.getAction()) {
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                setConnected(false, device);
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                // Listeners are told first; the device is then recorded and GATT is opened, and a
                // failure there is printed without undoing the connected callback.
                setConnected(true, device);
                connectedAt = System.currentTimeMillis();
                try {
                    connectedDevice = device;
                    blueToothAcc.connectGatt(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "com.vellavio.film.tv.bluetooth.battery":
                // A battery broadcast without the extra reports 0.
                int battery = intent.getIntExtra(batteryExtra, 0);
                notifyBattery(battery);
                break;
            case "com.vellavio.film.tv.bluetooth.connectivity":
                boolean isConnect = intent.getBooleanExtra(connectExtra, false);
                setConnected(isConnect, device);
                break;
            case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
                Log.d(logTag, "onReceive: state  " + state);
                // Any state other than STATE_CONNECTED, including connecting or disconnecting,
                // reaches listeners as onError.
                setConnected(state == BluetoothProfile.STATE_CONNECTED, device);
                break;
            case "android.bluetooth.device.action.PAIRING_REQUEST":
                // Only the remote that RemoteControllerScanner bonds gets the PIN; any other
                // request is left to the system's pairing dialog.
                try {
                    if (device != null && device.equals(RemoteControllerScanner.getPendingDevice())) {
                        Log.d(logTag, "onReceive: ret   ");
                        // The boolean result is only logged; nothing else depends on it.
                        boolean ret = ReflectHelper.setPairingPin(device.getClass(), device, "0000");
                        Log.i(logTag, "onReceive: ret   " + ret);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    private static long lastEventTime;
    /**
     * Shared by init, register and unregister to avoid registering twice and to skip unregistering
     * a receiver that was never registered.
     */
    private static boolean registered;


    /**
     * Holder idiom: the instance is created when getInstance is first called, and that one
     * instance is both registered with the context and the owner of the listener list.
     */
    public static class InstanceHolder {
        private static final BluetoothMonitorReceiver INSTANCE = new BluetoothMonitorReceiver();

        private InstanceHolder() {
        }

        public static BluetoothMonitorReceiver getInstance() {
            return INSTANCE;
        }
    }
}
