/*
 * Routes taps on the home screen's bottom navigation to the MainActivity handler for the images,
 * videos or saved tab.
 */
package app.zenlerio.StatusSaverApp.ui

import android.support.design.widget.BottomNavigationView
import android.view.MenuItem
import app.zenlerio.StatusSaverApp.R

/**
 * Bottom tab handler of the home screen: shows the images, videos or saved tab.
 */
internal class BottomNavListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.bottom_nav_image -> MainActivity.onImageTabSelected(activity)
            R.id.bottom_nav_video -> MainActivity.onVideoTabSelected(activity)
            R.id.bottom_nav_saved -> MainActivity.onSavedTabSelected(activity)
            else -> return false
        }
        // True tells BottomNavigationView to show the tapped item as selected; any id other than
        // the three tabs returns false above and leaves the selection as it was.
        return true
    }
}
