/*
 * A field is skipped only when its declared class equals excludedType exactly, so subclasses of
 * that type are still serialized. A class is skipped when it or a superclass equals targetClass,
 * found by recursing up the chain until null; with a null targetClass nothing ever matches.
 */
package com.belrenix.www.appstonemarket.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * 跳过声明类型为 excludedType 的字段，以及 targetClass 及其子类。
 */
public class TypeExclusionStrategy implements ExclusionStrategy {

	private final Class<?> excludedType;
	private final Class<?> targetClass;

	public TypeExclusionStrategy(Class<?> targetClass, Class<?> excludedType) {

		this.targetClass = targetClass;
		this.excludedType = excludedType;

	}

	@Override
	public boolean shouldSkipField(FieldAttributes field) {

		return field.getDeclaredClass().equals(excludedType);

	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		if (clazz.equals(targetClass)) {
			return true;
		} else {
			return shouldSkipClass(clazz.getSuperclass());
		}
	}

}
