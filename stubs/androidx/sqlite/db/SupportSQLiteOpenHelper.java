// Stand-in for androidx.sqlite's open helper (the library is not on the class path): a named
// database and how to open it.
package androidx.sqlite.db;

import android.content.Context;

public interface SupportSQLiteOpenHelper {
    String getDatabaseName();

    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }

    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }
    }

    final class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;
        public final boolean useNoBackupDirectory;
        public final boolean allowDataLossOnRecovery;

        Configuration(Builder builder) {
            context = builder.context;
            name = builder.name;
            callback = builder.callback;
            useNoBackupDirectory = builder.useNoBackupDirectory;
            allowDataLossOnRecovery = builder.allowDataLossOnRecovery;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static final class Builder {
            final Context context;
            String name;
            Callback callback;
            boolean useNoBackupDirectory;
            boolean allowDataLossOnRecovery;

            Builder(Context context) {
                this.context = context;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder callback(Callback callback) {
                this.callback = callback;
                return this;
            }

            public Builder noBackupDirectory(boolean value) {
                useNoBackupDirectory = value;
                return this;
            }

            public Builder allowDataLossOnRecovery(boolean value) {
                allowDataLossOnRecovery = value;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }
}
