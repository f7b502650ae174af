// Stand-in for the crash reporter behind FileDownloadHelper; no served version has this member.
package com.liulishuo.filedownloader.util;

public class FileDownloadHelper {
    public static void postCatchedException(Throwable throwable) {
        android.util.Log.e("FileDownloadHelper", "caught exception", throwable);
    }
}
