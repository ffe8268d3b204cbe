// Stand-in for OneSignal 3.x push notifications, which no registry here serves. There is no push
// service, so no ids become available and the handler is never called.
package com.onesignal;

import android.util.Log;

public class OneSignal {

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        Log.i("OneSignal", "no push service; ids not available");
    }
}
