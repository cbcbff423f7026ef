package com.vallatec.fx_hang_qing_library.controller;

import android.content.Context;
import android.text.TextUtils;

import com.vallatec.fx_hang_qing_library.entity.international_my.NewUser;

/**
 * The signed-in user. This app has no sign-in: the user is always the signed-out one, whose
 * fields are empty.
 */
public class UserController {

    public static NewUser getNewBDUserInfo(Context context) {
        return new NewUser();
    }

    public static String getNewBDUserId(Context context) {
        return getNewBDUserInfo(context).getUserId();
    }

    public static boolean isNewUserLogin(Context context) {
        return !TextUtils.isEmpty(getNewBDUserId(context));
    }
}
