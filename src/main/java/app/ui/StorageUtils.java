/*
 * Returns the absolute path of the root of shared external storage.
 */
package app.ui;

import android.os.Environment;

public class StorageUtils {

    public static final String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

}
