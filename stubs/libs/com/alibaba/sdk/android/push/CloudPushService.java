// Stand-in for com.alibaba.sdk.android.push.CloudPushService (Aliyun push SDK, not served). There
// is no push server here: register gives this install a device id of its own, kept in its
// preferences, and answers success; messages reach the app only as broadcasts to its
// MessageReceiver.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.UUID;

public class CloudPushService {
    private static final String PREFS = "push_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Context context;
    private Bitmap notificationLargeIcon;

    public CloudPushService(Context context) {
        this.context = context;
    }

    public void register(Context context, CommonCallback callback) {
        String id = getDeviceId();
        if (callback != null) {
            callback.onSuccess(id);
        }
    }

    /** This install's id, made on first use. */
    public String getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public void setNotificationLargeIcon(Bitmap icon) {
        notificationLargeIcon = icon;
    }

    public Bitmap getNotificationLargeIcon() {
        return notificationLargeIcon;
    }
}
