/*
 * Routes the full-screen toolbar's navigation click to the activity's back handling.
 */
package app.zenlerio.StatusSaverApp.ui

import android.view.View

internal class FullScreenBackListener(private val activity: FullScreenActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        activity.onBackPressed()
    }
}
