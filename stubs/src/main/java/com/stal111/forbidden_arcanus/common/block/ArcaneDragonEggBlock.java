// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block;

import net.minecraft.world.level.block.Block;

public class ArcaneDragonEggBlock extends Block {
    public ArcaneDragonEggBlock(Properties properties) {
        super(properties);
    }
}
