// Stand-in for Curios: only what the mod calls.
package top.theillusivec4.curios.api.type.capability;

public class ICurioItem {
}
