package com.belrenix.www.appstonemarket.json;

import e.c.a.b_2;
import e.c.a.c_2;

/**
 * 跳过声明类型为 excludedType 的字段，以及 targetClass 及其子类。
 */
public class TypeExclusionStrategy implements b_2 {

	private final Class<?> excludedType;
	private final Class<?> targetClass;

	public TypeExclusionStrategy(Class<?> targetClass, Class<?> excludedType) {

		this.targetClass = targetClass;
		this.excludedType = excludedType;

	}

	@Override
	public boolean a(c_2 field) {

		// Matches the declared type exactly. Fields of a subtype are not skipped.
		return field.d().equals(excludedType);

	}

	@Override
	public boolean a(Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		if (clazz.equals(targetClass)) {
			return true;
		} else {
			return a(clazz.getSuperclass());
		}
	}

}
