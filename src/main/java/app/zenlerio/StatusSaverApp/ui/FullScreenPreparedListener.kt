/*
 * Once the video is prepared, attaches a new MediaController anchored to the activity's VideoView
 * and starts playback, so the controls appear only when the video can play.
 */
package app.zenlerio.StatusSaverApp.ui

import android.media.MediaPlayer
import android.widget.MediaController
import android.widget.VideoView
import app.zenlerio.StatusSaverApp.ResourceIds

internal class FullScreenPreparedListener(private val activity: FullScreenActivity) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        val mediaController = MediaController(activity)
        activity.findViewById<VideoView>(ResourceIds.vb).setMediaController(mediaController)

        mediaController.setAnchorView(activity.findViewById<VideoView>(ResourceIds.vb))
        activity.findViewById<VideoView>(ResourceIds.vb).start()
    }
}
