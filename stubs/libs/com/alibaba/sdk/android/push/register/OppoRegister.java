// Stand-in for com.alibaba.sdk.android.push.register.OppoRegister (Aliyun push SDK's OPPO
// channel, not served): there is no OPPO push service here, so nothing is registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class OppoRegister {
    private OppoRegister() {
    }

    /** Always false: no channel was registered. */
    public static boolean register(Context context, String appKey, String appSecret) {
        return false;
    }
}
