/*
 * Offers the user an optional update: one tap goes on to the login screen, the other opens the
 * store page for the com.torbeza package, and each path finishes this activity so it leaves the
 * back stack. Setup in onCreate registers the activity for network-status callbacks and records it
 * as the App singleton's current context and activity, then wires both taps.
 */
package com.torbeza.Implementation.VersionAplication.UpdateAplicationInformation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.torbeza.App.App
import com.torbeza.Base.BaseActivity.BaseActivity
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver
import com.torbeza.Implementation.Login.LoginActivity
import com.torbeza.R

class UpdateAplicationOptionalActivity : BaseActivity(), IListenerStatusNetworkConnectionBroadcastReceiver {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_aplication_optional)
        implementListenerStatusNetworkConnectionBroadcastReceiver(this)
        App.getInstance().context = this
        App.getInstance().activity = this
        addListeners()
    }

    private fun addListeners() {
        findViewById<TextView>(R.id.text_view_ignore_update).setOnClickListener({
            startActivity(Intent(this, LoginActivity::class.java))
            // Finishing after starting login means Back from the login screen does not return to
            // this prompt.
            finish()
        })

        findViewById<TextView>(R.id.text_view_update_aplication_optional)!!
                .setOnClickListener({
                    // The market scheme opens the store page for the com.torbeza package.
                    startActivity(
                            Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.torbeza")))
                    finish()
                })
    }

    override fun onDeviceHasNetworkConnection() {
    }

    override fun onDeviceDontHasNetworkConnection() {
    }

}
