/*
 * onCreate stores the instance and application context in static fields, makes RefereshFooter the
 * default footer of every SmartRefreshLayout, and starts the web server. Code that reads
 * appContext or getAppInstance before onCreate has run gets null.
 */
package cn.vellavio.film.tv;

import android.app.Application;
import android.content.Context;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.http.WebServer;
import cn.vellavio.film.tv.widget.RefereshFooter;

/**
 * The application: holds the application context and instance that the rest of the app reads.
 */
public class App extends Application {

    public static Context appContext;

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefereshFooter(context));
        WebServer.start2(WebServer.create(), this);
    }

    public static Application getAppInstance() {
        return instance;
    }
}
