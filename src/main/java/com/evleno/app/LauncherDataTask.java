/*
 * A Runnable that passes image data, a MIME type and a file name to one of two LauncherActivity
 * operations. Index 0 saves raw bytes; any other index shares a Uri.
 */
package com.evleno.app;

import android.net.Uri;

public final class LauncherDataTask implements Runnable {

    public final int index;
    public final LauncherActivity activity;
    public final Object data;
    public final String mimeType;
    public final String fileName;

    public LauncherDataTask(LauncherActivity activity, Object data, String mimeType, String fileName, int index) {
        this.index = index;
        this.activity = activity;
        this.data = data;
        this.mimeType = mimeType;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        switch(this.index) {
            case 0: {
                // Here data must be a byte[], and in the default branch a Uri. A mismatch throws
                // ClassCastException when the task runs, not when it is built.
                LauncherActivity.saveImageBytes(this.activity, ((byte[])this.data), this.mimeType, this.fileName);
                return;
            }
            default:{
                LauncherActivity.shareImageUri(this.activity, ((Uri)this.data), this.mimeType, this.fileName);
            }
        }
    }
}
