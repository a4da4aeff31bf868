/*
 * Shows one grid of status media, picked by the MediaType name stored in the arguments, and counts
 * item actions so an interstitial ad appears now and then. newInstance stores the type,
 * onCreateView inflates the layout, and onActivityCreated reads the type, sets up the RecyclerView
 * and checks storage permission. It then loads the matching list or shows the no-data text. Each
 * loader builds a fresh GalleryAdapter with its own action handler. Those handlers call back into
 * the fragment to count clicks, reach the adapter or reload the saved folder. The ad counter lives
 * in Application, so every instance of this fragment shares it.
 */
package app.zenlerio.StatusSaverApp.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.zenlerio.StatusSaverApp.Application
import app.zenlerio.StatusSaverApp.R
import app.zenlerio.StatusSaverApp.ResourceIds
import app.zenlerio.StatusSaverApp.adapter.GalleryAdapter
import app.zenlerio.StatusSaverApp.model.StatusFile
import app.zenlerio.StatusSaverApp.storage.GlideHelper
import app.zenlerio.StatusSaverApp.storage.GridSpacingDecoration
import app.zenlerio.StatusSaverApp.storage.StatusStorage

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import java.io.File
import java.util.ArrayList

class GalleryFragment : Fragment() {
    /**
     * Set in onActivityCreated from the TYPE argument; because it is lateinit, reading it before
     * then throws.
     */
    lateinit var type: MediaType
    //init adapters
    private lateinit var adapter: GalleryAdapter
    /**
     * Created in onActivityCreated after the list is loaded; the handlers reach it only on later
     * item clicks.
     */
    private lateinit var interstitialAd: InterstitialAd

    //adapter currently bound to the list
    fun currentAdapter(): GalleryAdapter {
        // Throws UninitializedPropertyAccessException until a non-empty list has been loaded; the
        // image and video handlers call it after a delete.
        return adapter
    }

    //interstitial ad of this screen
    fun currentInterstitialAd(): InterstitialAd {
        return interstitialAd
    }

    //view of this screen, once onCreateView has made it
    private fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    //has storage permission
    private fun hasStoragePermission(): Boolean {
        // Read and write must both already be granted; otherwise it asks for both under request
        // code 101 and returns false, and onRequestPermissionsResult loads the list when the
        // answer arrives.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 101)
        return false
    }

    //on preview item action clicked
    fun onItemActionClicked() {
        maybeShowInterstitialAd()
    }

    //show ad from time to time
    private fun maybeShowInterstitialAd() {
        // Trace with the counter at 0: the first call raises it to 1 and shows nothing. The second
        // call finds 1, shows the ad if it is loaded, resets the counter to 0 and requests the
        // next ad. If the ad is not loaded yet, the counter stays at 1 and the next call tries
        // again.
        if (Application.adActionCount >= 1) {
            if (interstitialAd.isLoaded) {
                interstitialAd.show()
                Application.adActionCount = 0
                // A new request goes out right away so that another ad can be ready for the next
                // turn.
                interstitialAd.loadAd(AdRequest.Builder().build())
            }
        } else {
            Application.adActionCount++
        }
    }

    //reload saved media
    fun reloadSavedMedia() {
        loadSavedMedia()
    }

    //load media for the selected type
    private fun loadMediaByType() {
        // SAVED has no branch of its own and falls to else, which lists the app's own folder
        // instead of asking StatusStorage.
        when (type) {
            MediaType.IMAGE -> loadImages()
            MediaType.VIDEO -> loadVideos()
            else -> {
                loadSavedMedia()
            }
        }
    }

    //load status images
    private fun loadImages() {
        val imagesList = StatusStorage.getImages(activity!!)
        // An empty list hides the grid and shows the no-data text, leaving the adapter field as it
        // was.
        if (imagesList.isEmpty()) {
            requireView().findViewById<RecyclerView>(ResourceIds.rvList).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.tvNoData).visibility = View.VISIBLE
        } else {
            val itemOnClickListener = ImageActionHandler(this)
            // The flag is false here and in loadVideos and true in loadSavedMedia; every load
            // builds a new adapter and a new handler.
            adapter = GalleryAdapter(activity!!, imagesList, itemOnClickListener, false, GlideHelper.getRequestManager(activity))
            //bind adapter and gridview view
            requireView().findViewById<RecyclerView>(ResourceIds.rvList).adapter = adapter
            requireView().findViewById<RecyclerView>(ResourceIds.rvList).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.tvNoData).visibility = View.GONE
        }
    }

    //load saved imported media
    private fun loadSavedMedia() {
        // Saved files live in StatusSaverFolder at the root of external storage, and the folder is
        // created on first use so listFiles has a directory to read.
        val path = Environment.getExternalStorageDirectory().toString() + "/StatusSaverFolder"
        val directory = File(path)
        //create directory if it is not exist
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val listFile = directory.listFiles()
        //define list
        var savedList: MutableList<StatusFile> = ArrayList<StatusFile>()
        // Each entry keeps its path and the type that StatusStorage.getMediaType gives for it, in
        // the order listFiles returns, which is not sorted.
        for (i in listFile.indices) {
            savedList.add(i, StatusFile(listFile[i].path, StatusStorage.getMediaType(listFile[i])))
        }
        if (savedList.isEmpty()) {
            requireView().findViewById<RecyclerView>(ResourceIds.rvList).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.tvNoData).visibility = View.VISIBLE
        } else {
            // SavedActionHandler is used here because its delete reloads this folder and its zoom
            // returns through onActivityResult.
            val itemOnClickListener = SavedActionHandler(this)
            adapter = GalleryAdapter(activity!!, savedList, itemOnClickListener, true, GlideHelper.getRequestManager(activity))
            //bind adapter and gridview view
            requireView().findViewById<RecyclerView>(ResourceIds.rvList).adapter = adapter
            requireView().findViewById<RecyclerView>(ResourceIds.rvList).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.tvNoData).visibility = View.GONE
        }
    }

    //load status videos
    private fun loadVideos() {
        val vidList = StatusStorage.getVideos(activity!!)
        if (vidList.isEmpty()) {
            requireView().findViewById<RecyclerView>(ResourceIds.rvList).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.tvNoData).visibility = View.VISIBLE
        } else {
            val itemOnClickListener = VideoActionHandler(this)
            adapter = GalleryAdapter(activity!!, vidList, itemOnClickListener, false, GlideHelper.getRequestManager(activity))
            //bind adapter and gridview view
            requireView().findViewById<RecyclerView>(ResourceIds.rvList).adapter = adapter
            requireView().findViewById<RecyclerView>(ResourceIds.rvList).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.tvNoData).visibility = View.GONE
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // arguments!! requires the fragment to be made through newInstance, and valueOf throws
        // IllegalArgumentException if the stored name is not an enum value.
        type = MediaType.valueOf(arguments!!.getString("TYPE"))
        //set up the grid layout
        requireView()
                .findViewById<RecyclerView>(ResourceIds.rvList)
                .layoutManager = GridLayoutManager(activity!!, 2)
        //setup items and their settings
        requireView().findViewById<RecyclerView>(ResourceIds.rvList)
                .itemAnimator = DefaultItemAnimator()
        // Spacing value 10 goes to GridSpacingDecoration for the two-column grid.
        requireView()
                .findViewById<RecyclerView>(ResourceIds.rvList)
                .addItemDecoration(
                        GridSpacingDecoration(
                                10
                        )
                )
        // Without permission the grid stays hidden until onRequestPermissionsResult loads it.
        if (hasStoragePermission()) {
            loadMediaByType()
        } else {
            requireView().findViewById<RecyclerView>(ResourceIds.rvList).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.tvNoData).visibility = View.VISIBLE
        }
        //init interstital ads
        MobileAds.initialize(activity, getString(R.string.admob_app_id))
        // The ad object is built after the list is loaded; this order works because handlers touch
        // it only on later clicks.
        interstitialAd = InterstitialAd(activity)
        interstitialAd.adUnitId = getString(R.string.admob_interstatial_id)
        interstitialAd.adListener = InterstitialAdListener(this)
        interstitialAd.loadAd(AdRequest.Builder().build())
        // Opening the screen counts as one action, through the same counter as item clicks.
        maybeShowInterstitialAd()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result decides, and that is the read permission because it was requested
        // first.
        if (requestCode == 101 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMediaByType()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one SavedActionHandler uses to open FullScreenActivity, so a
        // RESULT_OK from it rereads the saved folder.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadSavedMedia()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * SAVED lists the app's folder, while IMAGE and VIDEO list status files through
         * StatusStorage.
         */
        enum class MediaType {
            IMAGE,
            VIDEO,
            SAVED
        }

        /**
         * The type travels as its name under TYPE in the arguments Bundle, and onActivityCreated
         * turns it back with valueOf.
         */
        fun newInstance(pType: MediaType): GalleryFragment {
            var frag = GalleryFragment()
            var args = Bundle()
            args.putString("TYPE", pType.name)
            frag.arguments = args
            return frag
        }
    }
}
