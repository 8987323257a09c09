package cn.vellavio.film.tv;

import android.app.Application;
import android.content.Context;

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
    }

    public static Application getAppInstance() {
        return instance;
    }
}
