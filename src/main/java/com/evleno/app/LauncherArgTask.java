/*
 * A Runnable that defers one of three calls taking a name and a payload. Index 0 saves a photocard
 * and index 1 opens an external link, both on a NativeAppBridge with a String payload. Any other
 * index shares image bytes on a LauncherActivity.
 */
package com.evleno.app;

import java.io.Serializable;

public final class LauncherArgTask implements Runnable {

    public final int index;
    public final Object target;
    public final String name;
    public final Serializable payload;

    public LauncherArgTask(Object target, String name, Serializable payload, int index) {
        this.index = index;
        this.target = target;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Target and payload are cast separately in each branch. Indices 0 and 1 need a
        // NativeAppBridge and a String; others need a LauncherActivity and a byte[]. A mismatch
        // throws ClassCastException when the task runs.
        switch(this.index) {
            case 0: {
                ((LauncherActivity.NativeAppBridge)this.target).savePhotocard(((String)this.payload), this.name, null);
                return;
            }
            case 1: {
                LauncherActivity.NativeAppBridge.openExternalLink(((LauncherActivity.NativeAppBridge)this.target), this.name, ((String)this.payload));
                return;
            }
            default:{
                LauncherActivity.shareImageBytes(((LauncherActivity)this.target), this.name, ((byte[])this.payload));
            }
        }
    }
}
