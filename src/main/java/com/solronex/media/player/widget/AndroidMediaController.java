/*
 * The playback controls PlayerViewHelper hands to its video view: Android's MediaController.
 */
package com.solronex.media.player.widget;

import android.content.Context;
import android.widget.MediaController;

public class AndroidMediaController extends MediaController {
    public AndroidMediaController(Context context) {
        super(context);
    }
}
