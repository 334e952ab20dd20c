// Stand-in for the UC game SDK (not available here): the screen orientation the SDK's views take.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
