/*
 * Builds a ClientInfoUpdate message whose extra map may carry an imei_md5 string and a space_id,
 * then passes it to the sender from ao.a with hj.Notification. Nothing runs when m_2.d_5() returns
 * true.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.ba;
import com.xiaomi.push.bp;
import com.xiaomi.push.hj;
import com.xiaomi.push.ht;
import com.xiaomi.push.ii;
import com.xiaomi.push.service.bd_2;

import java.util.HashMap;

final class MiPushClient$3 implements Runnable {
    public void run() {
        if (!com.xiaomi.push.m_2.d_5()) {
            // Proceeds only if j_2.d yields a non-null value or ba's check passes; otherwise no
            // message is built or sent.
            if (com.xiaomi.push.j_2.d(MiPushClient.sContext) != null || ba.a(MiPushClient.sContext).a()) {
                ii pushmessage = new ii();
                pushmessage.b(b_2.a_6(MiPushClient.sContext).a_7());
                pushmessage.c(ht.ClientInfoUpdate.a_6);
                pushmessage.a(bd_2.a());
                pushmessage.a(new HashMap());
                String s = "";
                String s2 = com.xiaomi.push.j_2.d(MiPushClient.sContext);
                if (!TextUtils.isEmpty(s2)) {
                    s = "" + bp.a(s2);
                }
                String s3 = com.xiaomi.push.j_2.f(MiPushClient.sContext);
                // s3 is appended only when s is already nonempty: with s2 "x" and s3 "y" the value
                // is bp.a("x") followed by ",y", while an empty s2 drops s3 entirely.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s3)) {
                    s = s + "," + s3;
                }

                if (!TextUtils.isEmpty(s)) {
                    pushmessage.a_7().put("imei_md5", s);
                }

                ba.a(MiPushClient.sContext).a(pushmessage.a_7());
                int i = com.xiaomi.push.j_2.a();
                // A negative result leaves space_id out of the map.
                if(i>=0)
                    pushmessage.a_7().put("space_id", Integer.toString(i));

                ao sender = ao.a(MiPushClient.sContext);
                sender.a(pushmessage, hj.Notification, false, null);
            }
        }
    }
}
