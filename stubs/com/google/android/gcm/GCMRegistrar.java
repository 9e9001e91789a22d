/*
 * Stand-in for the GCM client library (gcm.jar), which no registry serves. Google Cloud Messaging
 * was shut down, so no device can register any more: the checks accept every device, no
 * registration id is ever held ("" as the real library returns before registering), and
 * register() has nowhere to send its request and does nothing.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }

    public static void register(Context context, String... senderIds) {
    }
}
