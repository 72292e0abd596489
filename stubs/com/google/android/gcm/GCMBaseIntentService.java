/*
 * Stand-in for the GCM client library's GCMBaseIntentService (com.google.android.gcm), which no
 * registry serves. It dispatches registration and received-message intents to the callbacks.
 * deliver() plays the push service's hand-over: it runs the app's GCMIntentService with an intent.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";
	static final String EXTRA_MESSAGE_TYPE = "message_type";
	static final String EXTRA_TOTAL_DELETED = "total_deleted";

	/**
	 * The sender ids are ignored here, whereas the library keeps them.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	public abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			String error = intent.getStringExtra(EXTRA_ERROR);
			if (regId != null) {
				onRegistered(context, regId);
			} else if (intent.getStringExtra(EXTRA_UNREGISTERED) != null) {
				onUnregistered(context, intent.getStringExtra(EXTRA_UNREGISTERED));
			} else if (error != null && !onRecoverableError(context, error)) {
				onError(context, error);
			}
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			if ("deleted_messages".equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE))) {
				onDeletedMessages(context, Integer.parseInt(intent.getStringExtra(EXTRA_TOTAL_DELETED)));
			} else {
				onMessage(context, intent);
			}
		}
	}

	/** Runs the app's GCMIntentService (named as the library names it) with the intent. */
	static void deliver(Context context, Intent intent) {
		try {
			GCMBaseIntentService service = (GCMBaseIntentService) Class
					.forName(context.getPackageName() + ".GCMIntentService").newInstance();
			service.attachBaseContext(context.getApplicationContext());
			service.onHandleIntent(intent);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
