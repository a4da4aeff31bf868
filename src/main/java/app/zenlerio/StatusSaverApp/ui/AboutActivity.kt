/*
 * Shows the about screen: a toolbar titled from a string resource, whose back arrow goes through
 * AboutBackListener, plus a label showing the app name and installed version name. An event is
 * logged on each resume.
 */
package app.zenlerio.StatusSaverApp.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.TextView
import app.zenlerio.StatusSaverApp.Application
import app.zenlerio.StatusSaverApp.R
import app.zenlerio.StatusSaverApp.ResourceIds

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

        supportActionBar?.setHomeButtonEnabled(true)

        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationOnClickListener(
                AboutBackListener(
                        this@AboutActivity
                )
        )


        supportActionBar?.title = getString(R.string.about)


        // The package looked up is this app's own, so the lookup is not expected to fail; if it
        // does, the trace is printed and the version label keeps its layout text.
        try {
            val pInfo = this.packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName

            findViewById<TextView>(ResourceIds.tv_app_version).text = getString(R.string.app_name) + " v" + version

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        Application.shared.logEvent("AboutActivity")
    }

}
