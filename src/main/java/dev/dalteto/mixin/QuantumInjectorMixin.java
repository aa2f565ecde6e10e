/*
 * Takes over the quantum injector block entity. The original server tick is cancelled and
 * QuantumInjector.tick runs instead, using the QuantumTransfer accessors here for the linked forge
 * and jar, the essence-to-POI map and the per-type credits. Transfers still go through the
 * original transferEssence, but two wrapped calls inside it replace the amount added to the forge
 * with bfa$gain and the amount taken from the jar with bfa$cost. bfa$transfer sets both just
 * before it calls transferEssence. The credits live in one array indexed by essence type ordinal
 * and are saved with the block entity.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.QuantumInjectorBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceManager;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;

import dev.dalteto.QuantumInjector;
import dev.dalteto.QuantumTransfer;
import dev.dalteto.RelicJars;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = QuantumInjectorBlockEntity.class, remap = false)
public abstract class QuantumInjectorMixin extends BlockEntity implements QuantumTransfer {
    @Shadow
    @Final
    private static Map<EssenceType, Holder<PoiType>> ESSENCE_TYPE_TO_POI_TYPE;
    @Shadow
    private HephaestusForgeBlockEntity forgeBlockEntity;
    @Shadow
    private EssenceUtremJarBlockEntity jarBlockEntity;

    @Shadow
    protected abstract void transferEssence(ServerLevel serverLevel, BlockPos blockPos);

    /**
     * Read only by the wrappers inside transferEssence. Any other entry into transferEssence, such
     * as bfa$stop, would see the values left by the last bfa$transfer, or 0 before the first one.
     */
    @Unique
    private int bfa$cost;
    @Unique
    private int bfa$gain;
    /**
     * One slot per EssenceType, indexed by ordinal. The setter and loading keep every value in
     * 0..14.
     */
    @Unique
    private final int[] bfa$credits = new int[EssenceType.values().length];

    protected QuantumInjectorMixin(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    /**
     * Runs the replacement tick and then cancels, so the original serverTick body never runs.
     */
    @Inject(method = "serverTick", at = @At("HEAD"), cancellable = true)
    private static void bfa$safeTick(final Level level, final BlockPos pos, final BlockState state,
                                     final QuantumInjectorBlockEntity entity, final CallbackInfo ci) {
        QuantumInjector.tick(level, pos, state, entity);
        ci.cancel();
    }

    @Override
    public HephaestusForgeBlockEntity bfa$forge() {
        return this.forgeBlockEntity;
    }

    @Override
    public void bfa$forge(final HephaestusForgeBlockEntity forge) {
        // Writes the shadowed field directly, so the original code sees the new forge too.
        this.forgeBlockEntity = forge;
    }

    @Override
    public void bfa$jar(final EssenceUtremJarBlockEntity jar) {
        this.jarBlockEntity = jar;
    }

    @Override
    public Map<EssenceType, Holder<PoiType>> bfa$poiTypes() {
        return ESSENCE_TYPE_TO_POI_TYPE;
    }

    @Override
    public int bfa$credit(final EssenceType type) {
        return this.bfa$credits[type.ordinal()];
    }

    @Override
    public void bfa$credit(final EssenceType type, final int fifths) {
        // For example, 20 becomes 14 and -1 becomes 0.
        this.bfa$credits[type.ordinal()] = Math.clamp(fifths, 0, 14);
    }

    @Override
    public void bfa$transfer(final ServerLevel level, final BlockPos pos, final int cost, final int gain) {
        // Passe par transferEssence ; les WrapOperation ci-dessous y remplacent
        // la quantite deposee et la quantite retiree.
        this.bfa$cost = cost;
        this.bfa$gain = gain;
        // The two fields must be set before this call, because the wrappers read them while it
        // runs.
        this.transferEssence(level, pos);
    }

    @Override
    public void bfa$stop(final ServerLevel level, final BlockPos pos) {
        // Detache la jarre avant de relancer transferEssence.
        this.jarBlockEntity = null;
        // jarBlockEntity stays null after this until bfa$jar sets it again.
        this.transferEssence(level, pos);
    }

    @WrapOperation(method = "transferEssence",
            at = @At(value = "INVOKE",
                    target = "Lcom/stal111/forbidden_arcanus/common/block/entity/forge/essence/EssenceManager;increaseEssence(Lcom/stal111/forbidden_arcanus/common/block/entity/forge/essence/EssenceType;I)V"))
    private void bfa$deposit(final EssenceManager manager, final EssenceType type, final int ignored,
                             final Operation<Void> original) {
        // The amount passed by the original code is discarded. For example, a gain of 3 adds 3 of
        // that type, whatever the original passed.
        original.call(manager, type, this.bfa$gain);
    }

    @WrapOperation(method = "transferEssence",
            at = @At(value = "INVOKE",
                    target = "Lcom/stal111/forbidden_arcanus/common/block/entity/EssenceUtremJarBlockEntity;addEssence(I)V"))
    private void bfa$withdraw(final EssenceUtremJarBlockEntity jar, final int ignored,
                              final Operation<Void> original) {
        // The cost is negated, so a cost of 2 reaches addEssence as -2. RelicJars.sync then runs
        // on the same jar after the change.
        original.call(jar, -this.bfa$cost);
        RelicJars.sync(jar);
    }

    @Override
    protected void saveAdditional(final CompoundTag tag, final HolderLookup.Provider lookup) {
        // Calls super first so the base data is written, then adds the credits array.
        super.saveAdditional(tag, lookup);
        tag.putIntArray("bfa_quantum_credits", this.bfa$credits);
    }

    @Override
    protected void loadAdditional(final CompoundTag tag, final HolderLookup.Provider lookup) {
        super.loadAdditional(tag, lookup);
        // A missing key gives an empty array, so every slot resets to 0. Slots past the saved
        // length get 0, and extra saved entries are ignored. For example, a saved [3, 20] with
        // four types loads as [3, 14, 0, 0].
        final int[] saved = tag.getIntArray("bfa_quantum_credits");
        for (int i = 0; i < this.bfa$credits.length; i++) {
            this.bfa$credits[i] = i < saved.length ? Math.clamp(saved[i], 0, 14) : 0;
        }
    }
}
