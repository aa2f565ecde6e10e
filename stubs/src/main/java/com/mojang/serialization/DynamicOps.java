// Stand-in for DataFixerUpper: only what the mod calls.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

// Maps keep insertion order; decoders read them, encoders build them.
public interface DynamicOps<T> {
    T createNumeric(Number value);

    T createString(String value);

    T createBoolean(boolean value);

    T createList(List<T> values);

    T createMap(Map<String, T> values);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);
}
