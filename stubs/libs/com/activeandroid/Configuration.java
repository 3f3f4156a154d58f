// Stand-in for ActiveAndroid's Configuration (com.activeandroid.Configuration): context, database name, model classes.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuration {
    final Context context;
    final String databaseName;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, String databaseName, List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.databaseName = databaseName;
        this.modelClasses = modelClasses;
    }

    public static class Builder {
        private final Context context;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @SuppressWarnings("unchecked")
        public Builder addModelClasses(Class... classes) {
            for (Class c : Arrays.asList(classes)) {
                modelClasses.add((Class<? extends Model>) c);
            }
            return this;
        }

        public Configuration create() {
            // The name is always Application.db; ActiveAndroid's builder uses that only as a
            // default, which setDatabaseName or manifest meta-data can override.
            return new Configuration(context, "Application.db", modelClasses);
        }
    }
}
