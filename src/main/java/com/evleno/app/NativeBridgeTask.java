/*
 * A Runnable that defers one call on a NativeAppBridge with three strings. Index 0 shares an
 * article, and any other index shares a photocard.
 */
package com.evleno.app;

public final class NativeBridgeTask implements Runnable {

    public final int index;
    public final LauncherActivity.NativeAppBridge bridge;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public NativeBridgeTask(LauncherActivity.NativeAppBridge bridge, String firstValue, String secondValue, String thirdValue, int index) {
        this.index = index;
        this.bridge = bridge;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void run() {
        switch(this.index) {
            case 0: {
                // The three values are passed in the same positional order to both methods, so
                // their meaning is set by the method called, not by this class.
                LauncherActivity.NativeAppBridge.shareArticle(this.bridge, this.firstValue, this.secondValue, this.thirdValue);
                return;
            }
            default:{
                this.bridge.sharePhotocard(this.firstValue, this.secondValue, this.thirdValue);
            }
        }
    }
}
