package com.zenderia.chatoholic;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import chatserver.ChatServer;

/**
 * Starts the stand-in chat backend (stubs/chatserver) once per test JVM, outside Robolectric's
 * sandbox, before the first test runs.
 */
public class StubServerListener extends RunListener {
	@Override
	public void testRunStarted(Description description) throws Exception {
		ChatServer.start();
	}
}
