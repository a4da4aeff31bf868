/*
 * Callback for a click on an item, carrying an action id and the clicked view.
 */
package app.zenlerio.StatusSaverApp.storage

import android.view.View

interface OnItemClickListener<T> {
    fun onItemClick(actionId: Int, item: T, view: View)
}
