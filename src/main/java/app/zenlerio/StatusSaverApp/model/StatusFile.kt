package app.zenlerio.StatusSaverApp.model

import app.zenlerio.StatusSaverApp.ui.GalleryFragment

import com.google.gson.Gson

class StatusFile(
    val src: String,
    val type: GalleryFragment.Companion.MediaType
) {

    fun toJson(): String = Gson().toJson(this)

    companion object Factory {
        fun fromJson(json: String?): StatusFile? = if (json == null) null else Gson().fromJson(json, StatusFile::class.java)
    }
}
