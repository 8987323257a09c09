/*
 * Turns connectivity broadcasts into observer callbacks through a single registered instance held
 * by InstanceHolder. Each broadcast is reduced to a network type by NetworkUtils, and repeats of
 * the previous type are dropped. A change to type 0 calls onDisconnected. Any other type calls
 * onNetworkChanging when the previous notification was not connected, then the Wi-Fi or mobile
 * callback for types 1 and 2.
 */
package cn.vellavio.film.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import app.util.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

        private List<NetworkObserver> observers = new ArrayList<>();
        // -1 until the first change has been seen
        private int networkType = -1;

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.getInstance(), intentFilter);
        registered = true;
    }

    /**
     * The flag is left set, and any exception from unregistering is printed and swallowed.
     */
    public static void unregister(Context context) {
        try {
            if (registered) {
                context.unregisterReceiver(InstanceHolder.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Records whether the last notified type was non-zero, so onNetworkChanging fires only on a
     * transition out of the disconnected state.
     */
    private boolean connected;

    @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))  {
                int networkType = NetworkUtils.getNetworkType(context);
                notifyObservers(networkType);
            }
        }

        // network type: 0 = none, 1 = wifi, 2 = mobile
        private void notifyObservers(int networkType) {
            // Drops repeats: Wi-Fi followed by Wi-Fi makes no calls. The first broadcast always
            // passes, since the field starts at -1.
            if(this.networkType==networkType){
                return;
            }
            this.networkType = networkType;
            System.out.println("notifyObservers "+observers);
            System.out.println("notifyObservers "+observers.size());
            System.out.println("int networkType "+networkType);
            if (networkType== 0   ){
                connected = false;
                for (NetworkObserver observer : observers) {
                    observer.onDisconnected();
                }
            }else{

                // connected is set only after the loop, so on a transition every observer gets
                // onNetworkChanging. Example: from 0, type 1 gives each observer onNetworkChanging
                // then onWifiConnected; a later type 2 gives only onMobileConnected. A non-zero
                // type other than 1 or 2 gets no type-specific call.
                for (NetworkObserver observer : observers) {
                    if (!connected) {
                        observer.onNetworkChanging();
                    }
                    if (  networkType == 1  ){
                        observer.onWifiConnected();
                    }else if(  networkType == 2  ){
                        observer.onMobileConnected();
                    }

                }
                connected = true;
            }
        }

        public static void addObserver(NetworkObserver observer) {
            if (observer == null) {
                return;
            }
            // Null and duplicate observers are ignored, so each observer is notified at most once
            // per change.
            if (!InstanceHolder.getInstance().observers.contains(observer)) {
                InstanceHolder.getInstance().observers.add(observer);
            }
        }

        public static void removeObserver(NetworkObserver observer) {
            if (observer == null) {
                return;
            }
            if (InstanceHolder.getInstance().observers == null) {
                return;
            }
            InstanceHolder.getInstance().observers.remove(observer);
        }

    private static boolean registered;

    public  static  class  InstanceHolder {
            private static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();
            private InstanceHolder() {
            }
            public static NetworkChangeReceiver getInstance() {
                return INSTANCE;
            }
        }

        public interface NetworkObserver {
            void onDisconnected();
            void onNetworkChanging();
            void onWifiConnected();
            void onMobileConnected();
        }
    }
