/*
 * Told what the user chose in a popup: "OK", "CANCEL" or "DISMISS".
 */
package com.solronex.widget.listener;

public interface PopCallback {
    void sendMessage(String message);
}
