// Stand-in for Patchouli: only what the mod calls.
package vazkii.patchouli.api;

public class IVariableProvider {
}
