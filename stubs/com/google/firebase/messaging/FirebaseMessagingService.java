// Stand-in for the unserved Firebase library (com.google.firebase:firebase-messaging is not served by any
// registry): only the members that MyFirebaseMessagingService calls. It delivers no messages itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Always null in this stub, unlike Firebase's service, which returns a binder.
        return null;
    }
}
