/*
 * Reads and writes plain text on the system clipboard through the activity kept by
 * PlatformFirstwave, so both methods need initPlatform to have run first; reading happens on the
 * caller's thread, writing is posted to the UI thread.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

public class AppUtils {
	/**
	 * Reads the clipboard on the calling thread; only setClipText moves to the UI thread. An empty
	 * clipboard gives "".
	 */
	public static String getClipText(){
		ClipboardManager clipBoard = (ClipboardManager) PlatformFirstwave.getGameActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = clipBoard.getText();
		return text == null ? "" : text.toString();
	}
    /**
     * Returns before the text is set, and any exception inside the posted task is only printed, so
     * the caller gets no sign of failure.
     */
    public static void setClipText(final String content)
    {
        PlatformFirstwave.getGameActivity().runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    try {
                        ClipboardManager clipBoard = (ClipboardManager) PlatformFirstwave.getGameActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipBoard.setText(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }
};
