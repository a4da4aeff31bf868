/*
 * Handles a tap by calling the settings activity's onBackPressed, so it acts like the system Back
 * key.
 */
package app.zenlerio.StatusSaverApp.ui

import android.view.View

internal class SettingsBackListener(private val activity: SettingsActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        activity.onBackPressed()
    }
}
