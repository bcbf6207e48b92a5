/*
 * How IModule.exit answers the game; the tests see onSdkExit(true) whether or not Xiaomi was
 * asked.
 */
package com.pelnolio.interfaces;

public interface XFExitListener {
	void onSdkExit(boolean exit);

	void onNoExiterProvide();
}
