// Stand-in for the OneSignal push messaging SDK (its served build needs a push library that can't be built into this
// app): init keeps the settings and logs that no push service is reachable.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            Log.i("OneSignal", "push stand-in: no push service is reachable (in focus: " + displayOption
                    + ", unsubscribe when notifications are disabled: " + unsubscribeWhenNotificationsAreDisabled + ")");
        }
    }
}
