package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK platform (see ShareSDK): asking for the user fails, as no sign-in service is here,
 * and its PlatformDb holds no user.
 */
public class Platform {
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, 0, new IllegalStateException(name + " sign-in is not available here"));
        }
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }
}
