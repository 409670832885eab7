// Stand-in for the Pgyer SDK (com.pgyersdk.javabean, not served): the new version's download url, name and code.
package com.pgyersdk.javabean;

public class AppBean {

    private final String mDownloadURL;
    private final String mVersionName;
    private final String mVersionCode;

    public AppBean(String downloadURL, String versionName, String versionCode) {
        mDownloadURL = downloadURL;
        mVersionName = versionName;
        mVersionCode = versionCode;
    }

    public String getDownloadURL() {
        return mDownloadURL;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public String getVersionCode() {
        return mVersionCode;
    }
}
