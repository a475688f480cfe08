// Stand-in for the channel's game SDK (stubs/): the base class of event receivers; UCGameSdk
// calls a subclass's @Subscribe methods.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
