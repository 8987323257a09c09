/*
 * Forwards real-time subtitle results from a broadcast to one RtasrListener. setListener writes a
 * static field, so every instance of this receiver shares the last listener set. onReceive passes
 * the result extra only for the matching action and only when a listener exists. A missing result
 * extra is passed on as null.
 */
package cn.vellavio.film.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import rtasr.RtasrListener;

public class RealTimeSubTitleReceiver extends BroadcastReceiver {
    public static String actionName = "android.intent.action.RealTimeSubTitleReceiver";
    private static    RtasrListener      listener;
    private static  String logTag= "RealTimeSubTitleReceiver";
    public void setListener( RtasrListener    listener ) {
        Log.d(logTag, "setRtasrListener: "  );
        this.listener = listener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("intet  "+intent);
        if (intent == null ) {
            return;
        }
        if (actionName.equals(intent.getAction())){
            String msg=   intent.getStringExtra("result");
             if (listener!=null){
                 listener.onResult(msg);
            }
        }
    }
}
