/*
 * Offers only an update path: its single action opens the store page for the com.torbeza package
 * and finishes the activity. Setup in onCreate records it as the App singleton's current activity
 * and context before wiring that tap; unlike the optional screen, it does not call the
 * network-status listener registration.
 */
package com.torbeza.Implementation.VersionAplication.UpdateAplicationRequired

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.torbeza.App.App
import com.torbeza.Base.BaseActivity.BaseActivity
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver
import com.torbeza.R

class UpdateAplicationRequiredActivity : BaseActivity(), IListenerStatusNetworkConnectionBroadcastReceiver {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_aplication_required)
        App.getInstance().activity = this
        App.getInstance().context = this
        addListeners()
    }

    private fun addListeners() {
        findViewById<TextView>(R.id.text_view_update_aplication)!!
                .setOnClickListener( {
                    startActivity(
                            Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.torbeza")))
                    // Finishing removes this screen from the back stack once the store page is
                    // launched.
                    finish()
        })
    }

    override fun onDeviceHasNetworkConnection() {
    }

    override fun onDeviceDontHasNetworkConnection() {
    }
}
