/*
 * Reads the battery level of a paired Bluetooth LE device over GATT and reports it, along with
 * connection changes, as app broadcasts. The constructor picks the first bonded LE-only device
 * from the default adapter and opens a GATT connection with the inner callback. On a successful
 * connection the callback starts service discovery. When discovery succeeds it reads the standard
 * Battery Level characteristic. The read result is decoded and broadcast with the device. The
 * shared `mDeviceGatt` field is replaced by `connectGatt` and cleared by the callback when its own
 * connection drops.
 */
package cn.vellavio.film.tv.extentions;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.vellavio.film.tv.receiver.BluetoothMonitorReceiver;

import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BlueToothAcc {
	private static String TAG = "BlueToothAcc";
	/**
	 * Standard Bluetooth Battery Service UUID, used in `onServicesDiscovered` to locate the
	 * service directly.
	 */
	public static final UUID batteryServiceUuid = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
	/**
	 * Standard Battery Level characteristic UUID, matched both during the service scan and when a
	 * read result arrives.
	 */
	public static final UUID batteryLevelUuid = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
	private final Context context;
	private BluetoothDevice remoteDevice;
	private Intent batteryIntent;
	private Intent connectionIntent;

	public BlueToothAcc(Context context) {
		super();
		this.context = context;
		// Any exception during setup is printed and swallowed, so the object is still built,
		// possibly with no device and no GATT connection.
		try {
			initBlueTooth();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getTag() {
		return TAG;
	}

	// 在所有服务中查找电量特征值并读取
	private void readBatteryCharacteristic(List<BluetoothGattService> serviceList) {
		// `gatt.getServices()` can yield null, for example before discovery has finished; nothing
		// is read then.
		if (serviceList == null) {
			return;
		}

		for (BluetoothGattService service : serviceList) {
			List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
			for (BluetoothGattCharacteristic bc : characteristicList) {
				// Comparing the string forms matches the same UUIDs as `UUID.equals`. Every
				// characteristic with this UUID in every service gets a read request, not just the
				// first one.
				if (bc.getUuid().toString().equals(batteryLevelUuid.toString())) {
					BluetoothGatt gatt = mDeviceGatt;
					if (gatt == null) {
						return;
					}

					// Notifications are switched off locally, so the level arrives only through
					// `onCharacteristicRead`, not `onCharacteristicChanged`.
					gatt.setCharacteristicNotification(bc, false);
					// 读取电量
					mDeviceGatt.readCharacteristic(bc);
				}
			}
		}
	}

	private void sendBatteryBroadcast(int batteryValue, BluetoothDevice device) {
		// The intent is created once and reused, and each send overwrites its two extras with the
		// latest level and device.
		if (batteryIntent == null) {
			batteryIntent = new Intent(BluetoothMonitorReceiver.batteryAction);
		}
		batteryIntent.putExtra(BluetoothMonitorReceiver.batteryExtra, batteryValue);
		batteryIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
		context.sendBroadcast(batteryIntent);

	}

	private void sendConnectionBroadcast(boolean connected, BluetoothDevice device) {
		if (connectionIntent == null) {
			connectionIntent = new Intent(BluetoothMonitorReceiver.connectivityAction);
		}
		connectionIntent.putExtra(BluetoothMonitorReceiver.connectExtra, connected);
		connectionIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
		context.sendBroadcast(connectionIntent);
	}

	public void connectGatt(BluetoothDevice device) {
		// Any earlier connection is released before a new one is opened, so at most one GATT
		// client is held in `mDeviceGatt`.
		if (mDeviceGatt != null) {
			mDeviceGatt.close();
			mDeviceGatt.disconnect();
			mDeviceGatt = null;
		}
		// Classic-only and unknown-type devices are ignored because GATT needs LE support. A null
		// device just leaves `mDeviceGatt` null after the old one is released.
		if (device != null && (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL)) {
			mDeviceGatt = device.connectGatt(context, false, new BatteryGattCallback());
			Log.e(TAG, "batteryCallBack: mDeviceGatt  " + mDeviceGatt);
		}
	}

	private BluetoothGatt mDeviceGatt;

	public void initBlueTooth() {
		Log.d(TAG, "initBlueTooth: remoteDevice  " + remoteDevice);
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
			if (pairedDevices != null) {
				for (BluetoothDevice device : pairedDevices) {

					// Only `DEVICE_TYPE_LE` is picked here, so a bonded dual-mode device is never
					// auto-selected, although `connectGatt` would accept one. The loop stops at
					// the first match in the set's iteration order.
					if (BluetoothDevice.DEVICE_TYPE_LE == device.getType()) {
						remoteDevice = device;
						break;
					}
				}
			}
		}
		Log.d(TAG, "initBlueTooth: device  " + remoteDevice);
		if (remoteDevice == null) {
			return;
		}
		connectGatt(remoteDevice);
	}

	public class BatteryGattCallback extends BluetoothGattCallback {
		private BatteryGattCallback() {
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			Log.d(getTag(), "onCharacteristicChanged: statucharacteristics  " + characteristic + "  gatt  " + gatt);
			super.onCharacteristicChanged(gatt, characteristic);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			Log.d(getTag(), "onCharacteristicRead() called with: gatt = [" + gatt + "], characteristic = [" + characteristic + "], status = [" + status + "]");
			super.onCharacteristicRead(gatt, characteristic, status);
			if (batteryLevelUuid.equals(characteristic.getUuid())) {
				// Battery Level is one unsigned byte at offset 0. For example, a stored byte 0x4B
				// decodes to 75 and is broadcast as 75.
				int batteryValue = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
				sendBatteryBroadcast(batteryValue, gatt.getDevice());
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicWrite(gatt, characteristic, status);
			Log.d(getTag(), "onCharacteristicWrite: status  " + status + "  gatt  " + gatt);
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			super.onConnectionStateChange(gatt, status, newState);
			Log.d(getTag(), "onConnectionStateChange() called with: gatt = [" + gatt + "], status = [" + status + "], newState = [" + newState + "]");
			// Both conditions must hold. For example, status `GATT_SUCCESS` with `newState`
			// `STATE_CONNECTING` gives false, and a false connection broadcast is sent.
			boolean isConnected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED;
			if (isConnected) {
				// 连接成功之后会回调这个方法
				gatt.discoverServices();
			}
			sendConnectionBroadcast(isConnected, gatt.getDevice());
			if (newState == BluetoothGatt.STATE_DISCONNECTED) {
				// The field is cleared only when it still points to this callback's connection, so
				// a newer connection opened by `connectGatt` is not dropped. Closing releases the
				// client either way.
				if (mDeviceGatt == gatt) {
					mDeviceGatt = null;
				}
				gatt.close();
			}
		}

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			Log.d(getTag(), "onMtuChanged: status  " + status + "  gatt  " + gatt);
			super.onMtuChanged(gatt, mtu, status);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			Log.d(getTag(), "onServicesDiscovered: status  " + status + "   divice   " + remoteDevice);
			if (status != BluetoothGatt.GATT_SUCCESS) {
				return;
			}

			readBatteryCharacteristic(gatt.getServices());
			// This direct lookup of the battery service runs after the full scan above, so the
			// level characteristic gets a further read request.
			BluetoothGattService batteryService = gatt.getService(batteryServiceUuid);
			if (batteryService == null) {
				return;
			}
			BluetoothGattCharacteristic batteryCharacter = batteryService.getCharacteristic(batteryLevelUuid);
			if (batteryCharacter == null) {
				return;
			}
			boolean isNorSucc = gatt.setCharacteristicNotification(batteryCharacter, false);
			if (!isNorSucc) {
				Log.i("BlueToothAcc", "onServicesDiscovered: 设备一连接notify失败");
			}
			gatt.readCharacteristic(batteryCharacter);
		}
	}

	public interface BatteryListener {
		void onBatteryLevel(int level);

		void onConnected();

		void onDisconnected();

		void onError();
	}
}
