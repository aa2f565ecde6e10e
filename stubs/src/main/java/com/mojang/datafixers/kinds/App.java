// Stand-in for DataFixerUpper: only what the mod calls.
package com.mojang.datafixers.kinds;

// Marker tying a builder to its record type F; see RecordCodecBuilder.
public interface App<F, A> {
}
