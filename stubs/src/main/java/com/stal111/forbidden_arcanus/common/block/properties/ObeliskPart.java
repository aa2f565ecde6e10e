// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.properties;

import java.util.Locale;

public enum ObeliskPart {
    LOWER, MIDDLE, UPPER;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
