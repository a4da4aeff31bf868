/*
 * Decline handler for the rating dialog. It records the opt-out flag, so later rateIfDue calls
 * neither prompt nor count launches, and then dismisses the dialog.
 */
package app.zenlerio.StatusSaverApp.storage;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NoThanksClickListener implements View.OnClickListener {
   final SharedPreferences.Editor editor;
   final Dialog dialog;

   NoThanksClickListener(SharedPreferences.Editor editor, Dialog dialog) {
      this.editor = editor;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // With a null editor, only the dismissal happens.
      if(this.editor != null) {
         this.editor.putBoolean("dontshowagain", true);
         this.editor.commit();
      }

      this.dialog.dismiss();
   }
}
