/*
 * Rate handler: opens the app's store listing through an ACTION_VIEW intent on a market URI, then
 * dismisses the dialog. No preference is written, so the prompt can appear again.
 */
package app.zenlerio.StatusSaverApp.storage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateNowClickListener implements View.OnClickListener {
   final Context context;
   final Dialog dialog;

   RateNowClickListener(Context context, Dialog dialog) {
      this.context = context;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=app.status.saver")));
      this.dialog.dismiss();
   }
}
