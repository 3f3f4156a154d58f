package com.belrenix.www.appstonemarket.json;

import e.a.e_2;
import e.c.a.f_2;
import e.c.a.g_2;

/**
 * GSON 转化器
 *
 */
public class GsonHolder {
	/**
	 * Shared converter, configured once when the class loads.
	 */
	private final static f_2 gson = new g_2().a(16, 128, 8).a(
			new TypeExclusionStrategy(null, e_2.class)).a();

	public static f_2 getGson() {
		return gson;
	}

}
