/*
 * Calls MorenSDK's hookActivityInApplication once during process start, after super.onCreate();
 * attachBaseContext only defers to Application.
 */
package test.application;

import android.app.Application;
import android.content.Context;

import com.velrorio.j.sdk.MorenSDK;

public class DemoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MorenSDK.getInstance().hookActivityInApplication();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
