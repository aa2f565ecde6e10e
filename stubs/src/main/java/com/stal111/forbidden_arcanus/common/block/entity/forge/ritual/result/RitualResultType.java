// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result;

import com.mojang.serialization.MapCodec;

public record RitualResultType<T extends RitualResult>(MapCodec<T> codec) {
}
