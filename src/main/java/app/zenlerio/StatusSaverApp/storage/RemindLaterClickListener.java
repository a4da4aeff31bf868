/*
 * Only dismisses the dialog. Since the count and first-launch time stay unchanged, the next
 * rateIfDue call prompts again.
 */
package app.zenlerio.StatusSaverApp.storage;

import android.app.Dialog;
import android.view.View;

final class RemindLaterClickListener implements View.OnClickListener {
   final Dialog dialog;

   RemindLaterClickListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
