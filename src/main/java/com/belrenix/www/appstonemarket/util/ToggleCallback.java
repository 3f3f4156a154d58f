/*
 * Callback that reports changes to a shown state and an enabled state.
 */
package com.belrenix.www.appstonemarket.util;

public interface ToggleCallback {
	void onShownChanged(boolean isShown);

	void onEnabledChanged(boolean isEnabled);
}
