// Stand-in for DataFixerUpper: only what the mod calls.
package com.mojang.serialization;

public class DataResult {
}
