/*
 * Registered by WebViewPlugin for connectivity and Wi-Fi broadcasts; tells the page the network
 * state through BridgeRep.networkChange.
 */
package com.solronex.module_web.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solronex.module_web.api.BridgeRep

class NetworkConnectChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        BridgeRep.networkChange()
    }
}
