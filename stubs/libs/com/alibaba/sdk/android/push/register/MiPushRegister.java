// Stand-in for com.alibaba.sdk.android.push.register.MiPushRegister (Aliyun push SDK's Xiaomi
// channel, not served): there is no Xiaomi push service here, so nothing is registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class MiPushRegister {
    private MiPushRegister() {
    }

    /** Always false: no channel was registered. */
    public static boolean register(Context context, String appId, String appKey) {
        return false;
    }
}
