/*
 * A receiver that takes no action on any broadcast it receives.
 */
package com.brireno.moduleweb.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MyBroadcastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

    }
}
