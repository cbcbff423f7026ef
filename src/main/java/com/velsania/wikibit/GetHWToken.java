package com.velsania.wikibit;

/** Receives the push token that BaseActivity.getToken asks the host activity for. */
public interface GetHWToken {
    void huaiWeiToken(String token);
}
