// Stand-in for the UC game SDK (not available here): the SDK's log levels.
package cn.gundam.sdk.shell.open;

public enum UCLogLevel {
    DEBUG
}
