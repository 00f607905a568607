// Stand-in for com.alibaba.sdk.android.push.huawei.HuaWeiRegister (Aliyun push SDK's Huawei
// channel, not served): there is no Huawei push service here, so nothing is registered.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    /** Always false: no channel was registered. */
    public static boolean register(Application application) {
        return false;
    }
}
