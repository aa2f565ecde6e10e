// Stand-in for DataFixerUpper: only what the mod calls.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}
