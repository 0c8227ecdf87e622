package com.amap.api.navi;

import android.content.Context;

/**
 * Stand-in for the navigation engine and its voice, which this library does not rebuild: it only
 * keeps what it is told, so that the popup windows can run.
 */
public final class AMapNavi {
    private static AMapNavi instance;
    private boolean isUseInnerVoice = true;
    /** Whether the engine's voice is speaking. */
    public boolean speaking;
    /** The last broadcast mode set: 2 detailed, 1 concise. */
    public int broadcastMode;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public boolean getIsUseInnerVoice() {
        return isUseInnerVoice;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    public void setBroadcastMode(int mode) {
        broadcastMode = mode;
    }
}
