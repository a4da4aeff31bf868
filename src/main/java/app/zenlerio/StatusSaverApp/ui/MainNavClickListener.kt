package app.zenlerio.StatusSaverApp.ui

import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.view.View
import app.zenlerio.StatusSaverApp.ResourceIds

/**
 * Toolbar navigation handler of the home screen: the menu icon opens the side drawer.
 */
internal class MainNavClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        activity.findViewById<DrawerLayout>(ResourceIds.drawer).openDrawer(GravityCompat.START)
    }
}
