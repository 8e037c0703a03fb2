/*
 * Builds and posts one Android notification through a shared NotificationManager. The constructor
 * picks a random Id and starts a builder with the app icon. createChannel, setTitle, setText and
 * setProgress fill the builder. show then builds and posts it under Id, which cancel removes.
 */
package extension.dialog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import app.ui.ContextHelper;
import app.ui.BuildInfo;

public class NotificationHelper extends ContextHelper {
	/**
	 * Static, so every constructor overwrites it for all instances.
	 */
	static NotificationManager 通知管理;
	
	NotificationChannel 通知渠道;
	Notification.Builder 通知组件;
	Notification 通知实例;

	int Id = 0;
	boolean 前台服务 = false;
	Context 环境;
	private Service service;

	public static final int SERVICE_TYPE = 4;
	
	public NotificationHelper(Context context) {
		super(context);
		// Random id from 0 to 127; for example, 0.5 * 128 gives 64, and setID can override it.
		this.Id = (int) (Math.random() * 128);
		this.环境 = context;
		通知管理 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		通知组件 = new Notification.Builder(this.环境)
				.setSmallIcon(this.环境.getApplicationInfo().icon);
	}

	public NotificationHelper setID(int notificationId) {
		this.Id = notificationId;
		return this;
	}

	public final void setNotificationId(int id) {
		setID(id);
	}

	public final void createChannel(
			String id,
			String name,
			int importance,
			String description) {
		// Below Android O channels do not exist, so nothing is created and no channel id is set.
		if (BuildInfo.sdkInt < Build.VERSION_CODES.O) return;

		通知渠道 = new NotificationChannel(
				id,
				name,
				importance);

		if (description != null) 通知渠道.setDescription(description);
		通知管理.createNotificationChannel(通知渠道);
		通知组件.setChannelId(id);
	}

	public final void setTitle(String title) {
		通知组件.setContentTitle(title);
	}

	public final void setText(String text) {
		通知组件.setContentText(text);
	}

	public final void setProgress(int max, int progress, boolean
			indeterminate) {
		通知组件.setProgress(max, progress, indeterminate);
	}

	public final int show(boolean autoCancel) {
		通知组件.setAutoCancel(autoCancel);
		通知实例 = 通知组件.build();

		// When not auto-cancel, the flags are set to ongoing and no-clear so the user cannot swipe
		// the notification away.
		if (!autoCancel)
			通知实例.flags = Notification.FLAG_ONGOING_EVENT |
					Notification.FLAG_NO_CLEAR;

		if (!前台服务) {
			通知管理.notify(Id, 通知实例);
		} else {
			service.startForeground(Id, 通知实例);
		}
		return Id;
	}

	public final void cancel() {
		通知管理.cancel(Id);
	}
}
