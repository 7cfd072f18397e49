package com.zennemex.util.waiting;

import android.content.Context;

/**
 * The waiting indicator each screen hands to AnsmipHttpConnection, which calls hide() when a
 * request fails. Nothing in the app shows it, so hide() has nothing on screen to take down.
 */
public class AnsmipWaitingTools {

    public AnsmipWaitingTools(Context context) {
    }

    public void hide() {
    }
}
