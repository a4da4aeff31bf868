/*
 * Holds a status's file path and media type, and converts it to and from JSON with Gson; fromJson
 * turns null input into null.
 */
package app.zenlerio.StatusSaverApp.model

import app.zenlerio.StatusSaverApp.ui.GalleryFragment

import com.google.gson.Gson

class StatusFile(
    val path: String,
    val type: GalleryFragment.Companion.MediaType
) {

    fun toJson(): String = Gson().toJson(this)

    companion object FACTORY {
        fun fromJson(json: String?): StatusFile? = if (json == null) null else Gson().fromJson(json, StatusFile::class.java)
    }
}
