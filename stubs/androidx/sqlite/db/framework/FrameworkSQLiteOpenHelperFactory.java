// Stand-in for androidx.sqlite's framework factory (the library is not on the class path): the
// helper names the database file, in the no-backup directory when the configuration asks for it.
package androidx.sqlite.db.framework;

import java.io.File;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(final SupportSQLiteOpenHelper.Configuration configuration) {
        return new SupportSQLiteOpenHelper() {
            @Override
            public String getDatabaseName() {
                if (configuration.name == null || !configuration.useNoBackupDirectory) {
                    return configuration.name;
                }
                return new File(configuration.context.getNoBackupFilesDir(), configuration.name).getPath();
            }
        };
    }
}
