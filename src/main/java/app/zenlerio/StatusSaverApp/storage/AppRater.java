/*
 * Decides on each call whether to ask the user to rate the app, keeping a launch counter, the
 * first-launch time and an opt-out flag in the private "apprater" preferences. rateIfDue updates
 * these through one editor and, once both thresholds are met, hands that editor to showRateDialog.
 * showRateDialog wires three buttons to listeners that each dismiss the dialog, and only the
 * decline listener writes anything back.
 */
package app.zenlerio.StatusSaverApp.storage;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
   public static void rateIfDue(Context context) {
      SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
      // Once the opt-out flag is set, nothing is read or written, so launches also stop being
      // counted.
      if(!prefs.getBoolean("dontshowagain", false)) {
         SharedPreferences.Editor editor = prefs.edit();
         long launchCount = prefs.getLong("launch_count", 0L);
         launchCount++;
         editor.putLong("launch_count", launchCount);
         long firstLaunch = prefs.getLong("date_firstlaunch", 0L);
         // A stored 0 means no first launch has been recorded, so the first call stores the
         // current time. If the tenth call comes less than a day after that time, the prompt waits
         // for the first later call past the one-day mark.
         if(firstLaunch == 0L) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
         }

         // Ask after 10 launches and at least one day after the first launch
         if(launchCount >= 10L && System.currentTimeMillis() >= firstLaunch + DateUtils.DAY_IN_MILLIS) {
            showRateDialog(context, editor);
         }

         // show() returns at once, so this commit saves the counter before any button is pressed.
         // The decline listener commits the same editor again later.
         editor.commit();
      }

   }

   /**
    * Builds the layout in code, with the width and padding given in pixels. Each button gets its
    * own listener that holds the dialog in order to dismiss it.
    */
   public static void showRateDialog(Context context, SharedPreferences.Editor editor) {
      Dialog dialog = new Dialog(context);
      dialog.setTitle("Rate Status Saver for Whatsapp");
      LinearLayout layout = new LinearLayout(context);
      layout.setOrientation(LinearLayout.VERTICAL);
      TextView message = new TextView(context);
      message.setText("If you enjoy using Status Saver for Whatsapp, please take a moment to rate it. Thanks for your support!");
      message.setWidth(240);
      message.setPadding(4, 0, 4, 10);
      layout.addView(message);
      Button rateButton = new Button(context);
      rateButton.setText("Rate Status Saver for Whatsapp");
      rateButton.setOnClickListener(new RateNowClickListener(context, dialog));
      layout.addView(rateButton);
      Button remindButton = new Button(context);
      remindButton.setText("Remind me later");
      remindButton.setOnClickListener(new RemindLaterClickListener(dialog));
      layout.addView(remindButton);
      Button noThanksButton = new Button(context);
      noThanksButton.setText("No, thanks");
      noThanksButton.setOnClickListener(new NoThanksClickListener(editor, dialog));
      layout.addView(noThanksButton);
      dialog.setContentView(layout);
      dialog.show();
   }
}
