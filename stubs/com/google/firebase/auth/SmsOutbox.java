// Stand-in for the SMS network behind Firebase Auth phone sign-in (no counterpart in the real SDK):
// keeps each text "sent" to a phone and writes it to the log, where the person (or a test's own
// call) reads the code to type.
package com.google.firebase.auth;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsOutbox {
    private static final List<String[]> sent = new ArrayList<>();

    private SmsOutbox() {
    }

    static synchronized void send(String phoneNumber, String text) {
        sent.add(new String[]{phoneNumber, text});
        Log.i("SmsOutbox", "SMS to " + phoneNumber + ": " + text);
        System.out.println("SmsOutbox: SMS to " + phoneNumber + ": " + text);
    }

    /** The last text sent to the number, or null. */
    public static synchronized String lastMessage(String phoneNumber) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i)[0].equals(phoneNumber.replace(" ", ""))) return sent.get(i)[1];
        }
        return null;
    }

    /** The code in the last text sent to the number, or null. */
    public static String lastCode(String phoneNumber) {
        String text = lastMessage(phoneNumber);
        if (text == null) return null;
        Matcher m = Pattern.compile("\\d{6}").matcher(text);
        return m.find() ? m.group() : null;
    }
}
