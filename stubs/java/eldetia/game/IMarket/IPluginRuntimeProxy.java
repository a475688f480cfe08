// Stand-in for the game engine's runtime proxy contract (stubs/): the app's GameRuntimeProxy
// implements it; the stand-in engine calls nothing on it.
package eldetia.game.IMarket;

public interface IPluginRuntimeProxy {
}
