/*
 * Handles the four action ids of a video item: 1 opens FullScreenActivity with the item as JSON, 2
 * saves a copy, 3 shares and 4 deletes. Each call first counts toward the fragment's interstitial
 * ad, whatever its id, and the ids are compared one by one, so only the matching branch runs.
 */
package app.zenlerio.StatusSaverApp.ui

import android.content.Intent
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.view.ViewCompat
import android.view.View
import android.widget.Toast

import app.zenlerio.StatusSaverApp.R
import app.zenlerio.StatusSaverApp.model.StatusFile
import app.zenlerio.StatusSaverApp.storage.OnItemClickListener
import app.zenlerio.StatusSaverApp.storage.StatusStorage

import java.io.File

class VideoActionHandler(var gallery: GalleryFragment) : OnItemClickListener<StatusFile> {
    override fun onItemClick(actionId: Int, item: StatusFile, view: View) {
        //count the click and maybe show admob ad
        gallery.onItemActionClicked()
        if (actionId == 1) { //zoom clicked
            val intent = Intent(gallery.activity, FullScreenActivity::class.java)
            // Uses the VIDEO key where the image and saved handlers use IMAGE.
            intent.putExtra("VIDEO", item.toJson())
            intent.putExtra("TNAME", ViewCompat.getTransitionName(view))
            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    gallery.activity!!,
                    view,
                    ViewCompat.getTransitionName(view)
            )
            // Started without a result, so coming back from it does not reload this list.
            gallery.startActivity(intent, optionsCompat.toBundle())
        }
        if (actionId == 2) {  //save clicked
            val saved = StatusStorage.saveFile(gallery.activity!!, File(item.path))
            Toast.makeText(gallery.activity!!, gallery.getString(if (saved) R.string.saved_to else R.string.save_failed), Toast.LENGTH_SHORT).show()
        }
        if (actionId == 3) {
            //share clicked
            StatusStorage.shareFile(gallery.activity!!, File(item.path))
        }
        if (actionId == 4) {
            //delete clicked
            StatusStorage.deleteFile(gallery.activity!!, File(item.path))
            // Redraws the current adapter without rereading the video list.
            gallery.currentAdapter().notifyDataSetChanged()
            Toast.makeText(gallery.activity!!, gallery.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
        }
    }
}
