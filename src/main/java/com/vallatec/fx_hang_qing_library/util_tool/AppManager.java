/*
 * Keeps a process-wide, lazily created stack of activities and finishes them on request.
 * addActivity pushes activities in the order given, so the top is the one added most recently.
 * Lookups and kills compare by exact runtime class. The singleton and the stack are both static
 * fields with no synchronization.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

public class AppManager {

  private static Stack<Activity> mActivityStack;

  private static AppManager        mAppManager;

  private AppManager() {
  }

  /**
   * Lazy singleton. The instance holds no state of its own, because the stack is static.
   */
  public static AppManager getInstance() {

    if (mAppManager == null) {
      mAppManager = new AppManager();
    }
    return mAppManager;
  }

  /**
   * 添加指定的Activity到堆栈中
   */
  public void addActivity(Activity activity) {
    if (mActivityStack == null) {
      mActivityStack = new Stack<Activity>();
    }
    mActivityStack.add(activity);
  }

  /**
   * 获取堆栈中的栈顶Activity
   */
  public Activity getTopActivity() {
    // Needs at least one addActivity call first. With no stack this throws NullPointerException,
    // and with an empty stack it throws NoSuchElementException; killTopActivity and isTopActivity
    // have the same precondition.
    return mActivityStack.lastElement();
  }

  /**
   * 结束堆栈中的栈顶Activity
   */
  public void killTopActivity() {
    Activity activity = mActivityStack.lastElement();
    killActivity(activity);
  }

  /**
   * 结束指定的Activity
   */
  public void killActivity(Activity activity) {
    if (activity != null) {
      try {
        // The entry is removed before finish, so the stack stops listing it. Any exception from
        // either call is swallowed.
        mActivityStack.remove(activity);
        activity.finish();
      } catch (Exception e) {
      }

    }
  }

  /**
   * 结束指定类名的Activity
   */
  public void killActivity(Class<?> cls) {
    // 遍历副本，避免移除时的并发修改异常
    for (Activity activity : new ArrayList<>(mActivityStack)) {
      if (activity.getClass().equals(cls)) {
        killActivity(activity);
      }
    }
  }

  /**
   * Scans from bottom to top without stopping, so with several instances of the class it returns
   * the one added last. Returns null when none match.
   */
  public Activity getActivity(Class<?> cls) {
    Activity activity = null;
    for (Activity act : mActivityStack) {
      if (act.getClass().equals(cls)) {
        activity = act;
      }
    }
    return activity;
  }

  /**
   * Only an exact class match counts; a subclass of cls on top gives false.
   */
  public boolean isTopActivity(Class<?> cls) {
    Activity topActivity = mActivityStack.lastElement();
    boolean isThe = false;
    if (topActivity.getClass().equals(cls)) {
      isThe = true;
    }
    return isThe;
  }

  /**
   * 结束所有Activity
   */
  public void killAllActivity() {
    // Finishes activities from oldest to newest by index and then empties the stack. killActivity
    // is not used here, so the stack does not change while it is being indexed.
    if (mActivityStack != null && mActivityStack.size() > 0) {
      int size = mActivityStack.size();
      for (int i = 0; i < size; i++) {
        if (null != mActivityStack.get(i)) {
          mActivityStack.get(i).finish();
        }
      }
      mActivityStack.clear();
    }
  }

  /**
   * 退出应用程序
   */
  public void AppExit(Context context) {
    // If getting the service or restartPackage throws, System.exit is skipped and the process
    // keeps running.
    try {
      ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      activityMgr.restartPackage(context.getPackageName());
      System.exit(0);
    } catch (Exception e) {
    }
  }

}
