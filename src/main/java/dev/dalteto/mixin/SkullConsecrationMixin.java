/*
 * Changes forge rituals whose result AurealicSkulls.consecration accepts so that they need a full
 * aureal essence store instead of their listed essences. Both the start check and the start itself
 * need the ritual's own canStart at this forge tier and an aureal amount at or above the forge's
 * capacity. The capacity is read from the forge's essence manager through an accessor. When the
 * ritual's essences are taken, the aureal value is set to 0 rather than reduced by the definition.
 * Other rituals run the original code.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ForgeDataCache;
import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssencesDefinition;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssencesStorage;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.ActiveRitualData;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.Ritual;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.RitualManager;

import dev.dalteto.AurealicSkulls;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RitualManager.class, remap = false)
public abstract class SkullConsecrationMixin {
    @Shadow private ForgeDataCache dataCache;
    @Shadow private int forgeTier;
    @Shadow private ServerLevel level;
    @Shadow private BlockPos pos;
    @Shadow private Holder<Ritual> validRitual;
    @Shadow private ActiveRitualData activeRitualData;

    /**
     * Looks up the forge block entity at this manager's position and compares the given aureal
     * amount with its capacity. It is false when the level, the position or the forge is missing,
     * or when the capacity is 0. For example, capacity 100 with 100 aureal gives true, and with 99
     * it gives false.
     */
    @Unique
    private boolean bfa$full(EssencesDefinition essences) {
        if (this.level == null || this.pos == null || !(this.level.getBlockEntity(this.pos) instanceof HephaestusForgeBlockEntity forge)) return false;
        int capacity = ((EssenceCapacityAccessor) forge.getEssenceManager()).bfa$capacity().get(EssenceType.AUREAL);
        return capacity > 0 && essences.get(EssenceType.AUREAL) >= capacity;
    }

    @Inject(method = "canStartRitual", at = @At("HEAD"), cancellable = true)
    private void bfa$matchFullAureal(Ritual ritual, EssencesDefinition essences, CallbackInfoReturnable<Boolean> cir) {
        // For consecration the result below replaces the original check entirely, including its
        // essence comparison.
        if (!AurealicSkulls.consecration(ritual.result())) return;
        cir.setReturnValue(ritual.canStart(this.dataCache, this.forgeTier) && this.bfa$full(essences));
    }

    @Inject(method = "startRitual", at = @At("HEAD"), cancellable = true)
    private void bfa$recheck(ServerPlayer player, EssencesStorage essences, CallbackInfoReturnable<Boolean> cir) {
        if (this.validRitual == null || !AurealicSkulls.consecration(this.validRitual.value().result())) return;
        // Uses an immutable view of the stored essences; only a false result is forced, otherwise
        // the original start goes on.
        if (!this.bfa$full(essences.immutable()) || !this.validRitual.value().canStart(this.dataCache, this.forgeTier)) cir.setReturnValue(false);
    }

    /**
     * Wraps the reduce call inside startRitual: for an active consecration ritual the aureal value
     * is set to 0, which spends the whole store; otherwise, or when no ritual is active, the
     * original reduction runs.
     */
    @WrapOperation(method = "lambda$startRitual$5", at = @At(value = "INVOKE", target = "Lcom/stal111/forbidden_arcanus/common/block/entity/forge/essence/EssencesStorage;reduce(Lcom/stal111/forbidden_arcanus/common/block/entity/forge/essence/EssencesDefinition;)V"))
    private void bfa$spendAllAureal(EssencesStorage consumed, EssencesDefinition essences, Operation<Void> original) {
        if (this.activeRitualData != null && AurealicSkulls.consecration(this.activeRitualData.getRitual().result())) {
            consumed.put(EssenceType.AUREAL, 0);
        }
        else original.call(consumed, essences);
    }
}
