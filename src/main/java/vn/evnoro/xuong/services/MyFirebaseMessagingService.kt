package vn.evnoro.xuong.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.util.ArrayMap
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.saveAddPushToken
import vn.evnoro.xuong.models.NotificationID
import vn.evnoro.xuong.view.main.activity.MainActivity
import vn.evnoro.xuong.view.quotation.activity.OrderActivity
import vn.evnoro.xuong.view.quotation.activity.OrderRequestActivity
import vn.evnoro.xuong.common.NOTI_ORDER
import vn.evnoro.xuong.common.NOTI_PRODUCT

class MyFirebaseMessagingService : FirebaseMessagingService() {

    var TAG = "MyFirebaseMessagingService"

    /**
     * Picks the screen to open from the "nType" data entry: "product" opens OrderRequestActivity,
     * "order" opens OrderActivity, and anything else, including a missing key, falls back to
     * MainActivity.
     */
    private fun sendNotification(title: String, messageBody: String, data: ArrayMap<String, String>) {
        var target: Class<*> = MainActivity::class.java
        when (data["nType"]) {
            NOTI_PRODUCT -> target = OrderRequestActivity::class.java
            NOTI_ORDER -> target = OrderActivity::class.java
        }
        val intent = Intent(this,target)
        // Each extra is copied only when its key is present, so the target screen sees absent
        // extras rather than null values. The extra names are those the notification list uses:
        // OrderActivity reads "idOrder"/"idProduct", OrderRequestActivity reads "id".
        if (data.containsKey("nType"))
            intent.putExtra("nType", data["nType"])
        if (data.containsKey("order"))
            intent.putExtra("idOrder", data["order"])
        if (data.containsKey("product"))
            intent.putExtra(if (target == OrderActivity::class.java) "idProduct" else "id", data["product"])
        if (data.containsKey("image"))
            intent.putExtra("image", data["image"])

        // Each notification gets its own request code, so its pending intent keeps its own extras
        // instead of reusing an earlier one's; FLAG_ONE_SHOT lets each pending intent fire once.
        val pendingIntent = PendingIntent.getActivity(this, NotificationID.ID, intent, PendingIntent.FLAG_ONE_SHOT)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setSound(defaultSoundUri)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(-1)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O on; creating one that already exists
        // with the same id is harmless, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // NotificationID.ID supplies the id, so a repeated id replaces the earlier
        // notification instead of adding one.
        notificationManager.notify(NotificationID.ID, notificationBuilder.build())
    }

    /**
     * Data is logged whenever present, but a notification is posted only when the message carries
     * a notification payload; data-only messages show nothing.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        remoteMessage?.run {
            // Check if message contains a data payload.
            if (data.isNotEmpty()) {
                Log.d(TAG, "Message data payload: " + remoteMessage.data)
            }

            // Check if message contains a notification payload.
            notification?.let {
                Log.d(TAG, "Message Notification Body: " + it.title + "__" + it.body)
                // Null title or body becomes an empty string; the data map is cast to ArrayMap,
                // which fails at runtime if the map is any other Map type.
                sendNotification(it.title ?: "", it.body ?: "", remoteMessage.data as ArrayMap<String, String>)
            }
        }
    }

    /**
     * A null token is logged but never saved.
     */
    override fun onNewToken(p0: String?) {
        super.onNewToken(p0)
        Log.e(TAG, p0.toString())
        p0?.let {
            pushToken(it)
        }
    }

    fun pushToken(pushToken: String) {
        saveAddPushToken(pushToken)
    }


}
