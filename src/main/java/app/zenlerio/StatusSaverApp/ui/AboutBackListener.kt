/*
 * Routes the about toolbar's navigation click to the activity's back handling.
 */
package app.zenlerio.StatusSaverApp.ui

import android.view.View

internal class AboutBackListener(private val activity: AboutActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        activity.onBackPressed()
    }
}
