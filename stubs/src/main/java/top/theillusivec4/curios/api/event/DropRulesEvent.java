// Stand-in for Curios: only what the mod calls.
package top.theillusivec4.curios.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;

// Posted before a dying entity's curios drop; the first matching override decides a stack's fate.
public class DropRulesEvent extends LivingEvent {
    private final DamageSource source;
    private final List<Map.Entry<Predicate<ItemStack>, ICurio.DropRule>> overrides = new ArrayList<>();

    public DropRulesEvent(LivingEntity entity, DamageSource source) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() {
        return source;
    }

    public void addOverride(Predicate<ItemStack> predicate, ICurio.DropRule rule) {
        overrides.add(Map.entry(predicate, rule));
    }

    public ICurio.DropRule ruleFor(ItemStack stack) {
        return overrides.stream().filter(o -> o.getKey().test(stack)).map(Map.Entry::getValue)
                .findFirst().orElse(ICurio.DropRule.DEFAULT);
    }
}
