/*
 * Holds one lazily created instance, built when getInstance first loads InstanceHolder, and opens
 * a fresh AudioListDialog on every show call.
 */
package com.cylevex.perusalbible.kt.util;

import android.content.Context;

import com.cylevex.perusalbible.kt.bean.AudioBottomDialogBean;
import com.cylevex.perusalbible.kt.audio.dialog.AudioListDialog;

public class AudioDialogManager {
    public static AudioDialogManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Static class inner singleton pattern
     */
    private static class InstanceHolder {
        /**
         * Created during JVM class initialisation, so concurrent first calls still get the same
         * instance.
         */
        private static final AudioDialogManager instance = new AudioDialogManager();
    }

    /**
     * Disable constructing default constructor
     */
    private AudioDialogManager() {
    }


    /**
     * Sets the type before showing; a null listener leaves the dialog's listener unset.
     */
    public void show(Context context, int type, PositionCallback<AudioBottomDialogBean> listener) {
        AudioListDialog audioDialog = new AudioListDialog(context);
        audioDialog.updateType(type);
        if (listener != null) {
            audioDialog.setListener(listener);
        }
        audioDialog.show();
    }
}
