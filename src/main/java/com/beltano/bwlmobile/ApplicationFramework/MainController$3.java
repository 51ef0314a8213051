/*
 * Timer task that, while the controller's isAppOnPause flag is false, checks the app version and,
 * from that check's callback, refreshes the app config, discarding the refreshed result.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.application.java.ResourceManager;

class MainController$3 extends java.util.TimerTask {
    final MainController mainController;

    MainController$3(MainController mainController) {
        this.mainController = mainController;
    }

    public void run() {
        if (!mainController.isAppOnPause) {
            ResourceManager.checkAppVersion(appVersionObj -> ResourceManager.refreshAppConfig(updatedApp -> {
            }));
        }
    }
}
