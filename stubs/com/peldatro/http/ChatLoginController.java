package com.peldatro.http;

/**
 * Stand-in for the controller of the chat (IM) sign-in, a sign-in service that is not rebuilt. The host
 * asks it to check whether the chat session has timed out before it opens a native screen; with no chat
 * service there is no session to renew, so the check lets the screen open.
 */
public class ChatLoginController {
    private static final ChatLoginController INSTANCE = new ChatLoginController();

    private ChatLoginController() {}

    public static ChatLoginController getInstance() {
        return INSTANCE;
    }

    /** relogin: sign in again when the session has timed out. */
    public void checkTimeOut(boolean relogin) {
    }
}
