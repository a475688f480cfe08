// Stand-in for the channel's game SDK (stubs/): the screen orientation in ParamInfo.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT,
    LANDSCAPE
}
