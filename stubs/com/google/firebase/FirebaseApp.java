package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object; the service can't be reached here.
 */
public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        return new FirebaseApp();
    }
}
