/*
 * Holds one shared TextToSpeech engine on the application context. init creates it only if none
 * exists, and free shuts it down and clears it so a later init builds a new one.
 */
package com.brisalor.user.util.speech;

import android.speech.tts.TextToSpeech;

import com.brisalor.user.application.LocationApplication;

/**
 * Text to speech for trip announcements.
 */
public class SpeechUtils {

    private static TextToSpeech tts;

    public static void init() {
        if (tts == null) {
            tts = new TextToSpeech(LocationApplication.getContext(), status -> { });
        }
    }

    public static void free() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }
}
