/*
 * A Runnable that performs one fixed LauncherActivity step on a given activity, with the step
 * chosen by an index set at construction. One class therefore stands in for several distinct
 * callbacks.
 */
package com.evleno.app;

public final class LauncherStepTask implements Runnable {

    public final int index;
    public final LauncherActivity activity;

    public LauncherStepTask(LauncherActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Indices 0 to 4 select the splash, offline-overlay, refresh and back-press steps. Any
        // other value, including a negative one, falls through to reloading the web view.
        switch(this.index) {
            case 0: {
                this.activity.hideSplashOverlay();
                return;
            }
            case 1: {
                this.activity.showOfflineOverlay();
                return;
            }
            case 2: {
                this.activity.hideOfflineOverlay();
                return;
            }
            case 3: {
                LauncherActivity.stopRefreshing(this.activity);
                return;
            }
            case 4: {
                LauncherActivity.resetBackPressed(this.activity);
                return;
            }
            default:{
                LauncherActivity.reloadWebView(this.activity);
            }
        }
    }
}
