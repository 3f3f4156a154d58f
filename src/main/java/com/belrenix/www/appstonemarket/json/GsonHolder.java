/*
 * Provides one shared Gson that skips final, transient and static fields and any field declared as
 * ActiveAndroid Model; passing null as the target class means no whole class is skipped.
 */
package com.belrenix.www.appstonemarket.json;

import com.activeandroid.Model;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

/**
 * GSON 转化器
 *
 */
public class GsonHolder {
	private final static Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).setExclusionStrategies(
			new TypeExclusionStrategy(null, Model.class)).create();

	public static Gson getGson() {
		return gson;
	}

}
