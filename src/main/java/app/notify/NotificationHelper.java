/*
 * Posts a system notification for a NotificationData unless the user has turned alerts off. Flags
 * are read from the private config preferences under the simple names of Message, Ringtone and
 * Vibrator; a stored true disables alerts, sound or vibration respectively. Each notification is
 * tagged with the data id and number 0, so a new one with the same id replaces the old and
 * cancel(tag) removes it.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import org.cj.R;

public class NotificationHelper {

    static NotificationHelper instance;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null)
            instance = new NotificationHelper();
        return instance;
    }

    NotificationCompat.Builder builder;
    NotificationManager manager;

    public void show(Context context, NotificationData data, int iconResid, Class clazz) {

        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Missing keys read as false, so alerts, sound and vibration are on by default.
        boolean useDefaultAlert = !preferences.getBoolean(Message.class.getSimpleName(), false);
        boolean useDefaultSound = !preferences.getBoolean(Ringtone.class.getSimpleName(), false);
        boolean useDefaultVibrate = !preferences.getBoolean(Vibrator.class.getSimpleName(), false);

        if (useDefaultAlert) {

            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(context);

            Intent intent;

            // If the app is running, a tap opens the given class; otherwise it opens the package's
            // launch activity. Both intents carry the data under NotificationData's class name.
            if (util.AppState.isRunning(context))
                intent = new Intent(context, clazz).putExtra(NotificationData.class.getName(), data);
            else
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                        .putExtra(NotificationData.class.getName(), data);

            // The request code is the id's hash, and FLAG_UPDATE_CURRENT makes a repeat for the
            // same id reuse the pending intent with the newest extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, data.getId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_remote);
            views.setTextViewText(R.id.text, data.getContent());
            views.setTextViewText(R.id.title, data.getTitle());

            builder.setContentTitle(data.getTitle())
                    .setContentText(data.getContent())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setTicker(Html.fromHtml(data.getContent()))
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setLights(0xff0000ff, 300, 0)
                    .setSmallIcon(iconResid);

            Notification notification = builder.build();

            if (useDefaultVibrate) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
            }
            if (useDefaultSound)
                notification.defaults |= Notification.DEFAULT_SOUND;

            // These LED fields are set on the built notification and overwrite the blue color and
            // timing passed to setLights: green, 300 ms on, 1000 ms off.
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.ledARGB = 0xFF00FF00;
            notification.ledOnMS = 300;
            notification.ledOffMS = 1000;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

            manager.notify(data.getId(), 0, notification);
        }
    }

    /**
     * manager is set only by a show call with alerts on; before that, the resulting exception is
     * caught, so cancel does nothing.
     */
    public void cancel(String tag) {
        try {
            manager.cancel(tag, 0);
        } catch (Exception e) {
        }
    }
}
