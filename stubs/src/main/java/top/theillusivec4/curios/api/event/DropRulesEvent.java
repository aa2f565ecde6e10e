// Stand-in for Curios: only what the mod calls.
package top.theillusivec4.curios.api.event;

public class DropRulesEvent {
}
