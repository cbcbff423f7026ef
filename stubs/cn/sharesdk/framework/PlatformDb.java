package cn.sharesdk.framework;

/** Stand-in for a platform's signed-in user record (see Platform): no one is signed in. */
public class PlatformDb {
    public String getToken() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
