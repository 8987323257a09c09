/*
 * The constructor registers one receiver for discovery start and finish, device found and bond
 * changes, then starts discovery; all later steps are driven by those broadcasts. The first
 * peripheral-class device found becomes pendingDevice, discovery is cancelled, and bonding starts
 * unless the device is already bonded. A finished discovery with nothing pending, or a failed
 * bond, starts discovery again while scanning is true. stopScanning ends those restarts, and
 * release clears the pending device and unregisters the receiver.
 */
package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Searches for a Bluetooth remote controller (a peripheral-class device) from construction on and
 * bonds the first one found. Discovery starts again while none is bonded. The callback hears the
 * scan start, the bonding attempt and its outcome.
 */
@SuppressLint("MissingPermission")
public class RemoteControllerScanner {

    private final Context context;
    private final RemoteScanCallback callback;
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Static, so getPendingDevice works without an instance; every scanner shares this one slot.
     */
    private static BluetoothDevice pendingDevice;
    /**
     * Gates the automatic restarts; set true only after the receiver is registered, cleared by
     * stopScanning.
     */
    private boolean scanning;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null for the discovery broadcasts, which carry no device.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                callback.onScanningStarted();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Restarting here keeps the search going until a remote is picked or stopScanning
                // is called.
                if (scanning && pendingDevice == null) {
                    bluetoothAdapter.startDiscovery();
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Only the first match is taken; later finds are ignored while one is pending.
                if (pendingDevice == null && isRemoteController(device)) {
                    pendingDevice = device;
                    // Cancelling brings a discovery-finished broadcast, but pendingDevice is
                    // already set, so the search is not restarted.
                    bluetoothAdapter.cancelDiscovery();
                    callback.onConnecting(device);
                    // An already bonded remote is reported connected at once; createBond returning
                    // false counts as a failed bond.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        callback.onConnected(device);
                    } else if (!device.createBond()) {
                        onBondFailed(device);
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) && device != null && device.equals(pendingDevice)) {
                // BOND_BONDING is ignored; a missing extra defaults to BOND_NONE and so counts as
                // failure.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                if (state == BluetoothDevice.BOND_BONDED) {
                    callback.onConnected(device);
                } else if (state == BluetoothDevice.BOND_NONE) {
                    onBondFailed(device);
                }
            }
        }
    };

    public RemoteControllerScanner(Context context, RemoteScanCallback callback) {
        this.context = context;
        this.callback = callback;
        // Without an adapter nothing is registered, scanning stays false, and release skips
        // unregistering.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
        scanning = true;
        bluetoothAdapter.startDiscovery();
    }

    /**
     * A null device or a missing class is not a remote.
     */
    private boolean isRemoteController(BluetoothDevice device) {
        BluetoothClass bluetoothClass = device == null ? null : device.getBluetoothClass();
        return bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.PERIPHERAL;
    }

    /**
     * Clearing the slot lets the next peripheral found be tried.
     */
    private void onBondFailed(BluetoothDevice device) {
        pendingDevice = null;
        callback.onConnectFailed(device);
        if (scanning) {
            bluetoothAdapter.startDiscovery();
        }
    }

    /**
     * Leaves pendingDevice and the receiver in place, so bond broadcasts for a pending remote are
     * still handled.
     */
    public void stopScanning() {
        scanning = false;
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /** The remote being bonded, the one device whose pairing request the app answers; null when none. */
    public static BluetoothDevice getPendingDevice() {
        return pendingDevice;
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, hence the
     * catch.
     */
    public void release() {
        pendingDevice = null;
        if (bluetoothAdapter == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface RemoteScanCallback {
        void onScanningStarted();

        void onConnectFailed(BluetoothDevice device);

        void onConnected(BluetoothDevice device);

        void onConnecting(BluetoothDevice device);
    }
}
