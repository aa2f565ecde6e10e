// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

// The vanilla types the stand-in deals, registered with their tags when this class loads.
public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = register("generic");
    public static final ResourceKey<DamageType> GENERIC_KILL = register("generic_kill", DamageTypeTags.BYPASSES_INVULNERABILITY, DamageTypeTags.BYPASSES_ARMOR);
    public static final ResourceKey<DamageType> PLAYER_ATTACK = register("player");
    public static final ResourceKey<DamageType> MOB_ATTACK = register("mob");
    public static final ResourceKey<DamageType> ARROW = register("arrow", DamageTypeTags.IS_PROJECTILE);
    public static final ResourceKey<DamageType> THROWN = register("thrown", DamageTypeTags.IS_PROJECTILE);
    public static final ResourceKey<DamageType> IN_FIRE = register("in_fire", DamageTypeTags.IS_FIRE);
    public static final ResourceKey<DamageType> ON_FIRE = register("on_fire", DamageTypeTags.IS_FIRE, DamageTypeTags.BYPASSES_ARMOR);
    public static final ResourceKey<DamageType> LAVA = register("lava", DamageTypeTags.IS_FIRE);
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = register("lightning_bolt");
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = register("indirect_magic", DamageTypeTags.BYPASSES_ARMOR);

    @SafeVarargs
    private static ResourceKey<DamageType> register(String name, TagKey<DamageType>... tags) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
        // Every type gets exhaustion 0.1, its path as message id and only the tags passed here; in
        // Minecraft these come from data, with ids such as inFire and exhaustion that varies by
        // type.
        Holder<DamageType> holder = BuiltInRegistries.<DamageType>registry(Registries.DAMAGE_TYPE).registerForHolder(key.location(), new DamageType(name, 0.1F));
        for (TagKey<DamageType> tag : tags) tag.add(holder.value());
        return key;
    }

    private DamageTypes() {}
}
