/*
 * Bound service that answers Messenger requests: a client binds, sends a message whose what is
 * MSG_REQUEST with a replyTo Messenger, and receives back a message holding an empty Bundle.
 */
package cn.vellavio.film.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

public class RemoteInterfaceImageService extends Service {

    private static final String photoTag = "PHOTO";

    //接收activity的请求
    public static final int MSG_REQUEST = 1;

    //构建messenger，将ReplyHandler传入进去
    public final Messenger messenger = new Messenger(new ReplyHandler());

    public RemoteInterfaceImageService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("photoTest ", "binding");
        return messenger.getBinder();
    }

    /**
     * Runs on the Looper of the thread that constructs the service; a request must carry replyTo,
     * since the reply is sent through it, and other codes go to default handling.
     */
    public class ReplyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST:
                    Message message = new Message();
                    message.setData(new Bundle());

                    try {
                        //通过请求消息的replyTo将回复发回客户端
                        msg.replyTo.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
