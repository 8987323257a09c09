package cn.vellavio.film.tv.receiver;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bluetooth calls reached by reflection.
 */
public class ReflectHelper {

    /**
     * Answers a pairing request with the given PIN through the device class's setPin(byte[]).
     */
    public static boolean setPairingPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        Method setPin = btClass.getMethod("setPin", byte[].class);
        return (Boolean) setPin.invoke(device, pin.getBytes());
    }
}
