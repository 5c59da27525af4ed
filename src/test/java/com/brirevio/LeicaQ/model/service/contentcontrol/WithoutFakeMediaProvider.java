package com.brirevio.LeicaQ.model.service.contentcontrol;

import org.junit.rules.ExternalResource;

/**
 * A class rule for the tests that need the app's MediaStore inserts: the app registers the files
 * it writes with their path (_data), which Robolectric's fake media provider refuses; without it,
 * the inserts are recorded by the content resolver.
 */
public class WithoutFakeMediaProvider extends ExternalResource {

	@Override
	protected void before() {
		System.setProperty("robolectric.installFakeMediaProvider", "false");
	}

	@Override
	protected void after() {
		System.clearProperty("robolectric.installFakeMediaProvider");
	}
}
