package com.telmevia.sdk.manager.util.heartBeat;

public class HealthTipDialog {

    /**
     * Receives the code of each heartbeat answer; 2722 means the user is forced offline.
     */
    public interface HealthTipEvent {
        void onEvent(int heartbeat);
    }
}
