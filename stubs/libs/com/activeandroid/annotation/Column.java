// Stand-in for ActiveAndroid's @Column (com.activeandroid.annotation.Column): marks a field stored as a column
// named after the field.
package com.activeandroid.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
}
