/*
 * Shows the settings screen with a toolbar back arrow and a notification switch set from the
 * stored preference, and hands the save button to SettingsSaveListener. An event is logged on each
 * resume.
 */
package app.zenlerio.StatusSaverApp.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.Switch
import app.zenlerio.StatusSaverApp.Application
import app.zenlerio.StatusSaverApp.R
import app.zenlerio.StatusSaverApp.ResourceIds
import app.zenlerio.StatusSaverApp.storage.StatusStorage

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

        supportActionBar?.setHomeButtonEnabled(true)

        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationOnClickListener(
                SettingsBackListener(
                        this@SettingsActivity
                )
        )
        supportActionBar?.title = getString(R.string.settings)


        // Only the initial state is set here; this activity itself never reads the switch back or
        // stores its state.
        val sw = findViewById<Switch>(ResourceIds.switch_notification)
        sw.isChecked = StatusStorage.isNotificationEnabled(this)

        findViewById<Button>(ResourceIds.btnSave).setOnClickListener(
                SettingsSaveListener(
                        this@SettingsActivity
                )
        )
    }


    override fun onResume() {
        super.onResume()
        // Logged in onResume, so each return to this screen is counted again.
        Application.shared.logEvent("SettingsActivity")
    }
}
