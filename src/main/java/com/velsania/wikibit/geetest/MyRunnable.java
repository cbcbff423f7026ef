/*
 * Callback GeetestProxy reports to: a status with a flag, or the three captcha values.
 */
package com.velsania.wikibit.geetest;

public interface MyRunnable extends Runnable {
  MyRunnable setParam(String result, boolean success);
  MyRunnable setEntityParam(String geetestChallenge,String geetestSeccode,String geetestValidate);
}
