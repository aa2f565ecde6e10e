// Stand-in for DataFixerUpper: only what the mod calls.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

// The implementations behind Codec's factories.
final class Codecs {
    private Codecs() {
    }

    @SuppressWarnings("unchecked")
    static <R> DataResult<R> fail(DataResult<?> result) {
        return (DataResult<R>) result;
    }

    static <N extends Comparable<N>> DataResult<N> range(N value, N min, N max) {
        return value.compareTo(min) >= 0 && value.compareTo(max) <= 0 ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]");
    }

    // kind: 0 number, 1 string, 2 boolean
    static <A> Codec<A> primitive(int kind, Function<Object, A> convert) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return DataResult.success(kind == 0 ? ops.createNumeric((Number) value)
                        : kind == 1 ? ops.createString((String) value) : ops.createBoolean((Boolean) value));
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                DataResult<?> raw = kind == 0 ? ops.getNumberValue(input) : kind == 1 ? ops.getStringValue(input) : ops.getBooleanValue(input);
                return raw.map(convert);
            }
        };
    }

    static <E> Codec<List<E>> list(Codec<E> element) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<E> value) {
                List<T> out = new ArrayList<>();
                for (E e : value) {
                    DataResult<T> r = element.encodeStart(ops, e);
                    if (r.isError()) return r;
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }

            public <T> DataResult<List<E>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    List<E> out = new ArrayList<>();
                    // A list stops at its first element that fails to parse and returns only that
                    // error, while DataFixerUpper's list codec carries on, keeps the good elements
                    // as a partial result and joins the errors.
                    for (T t : list) {
                        DataResult<E> r = element.parse(ops, t);
                        if (r.isError()) return fail(r);
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    static <K, V> Codec<Map<K, V>> map(Codec<K> key, Codec<V> value) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> map) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : map.entrySet()) {
                    DataResult<String> k = key.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> v = value.encodeStart(ops, e.getValue());
                    if (k.isError()) return fail(k);
                    if (v.isError()) return v;
                    out.put(k.getOrThrow(), v.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<String, T> e : map.entrySet()) {
                        DataResult<K> k = key.parse(ops, ops.createString(e.getKey()));
                        DataResult<V> v = value.parse(ops, e.getValue());
                        // A map stops at its first entry whose key or value fails and returns only
                        // that error, while DataFixerUpper's unbounded map keeps the good entries
                        // as a partial result and joins the errors.
                        if (k.isError()) return fail(k);
                        if (v.isError()) return fail(v);
                        out.put(k.getOrThrow(), v.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    static <A> Codec<A> alternative(Codec<A> primary, Codec<? extends A> alternative) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return primary.encodeStart(ops, value);
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                DataResult<A> first = primary.parse(ops, input);
                return first.isSuccess() ? first : alternative.parse(ops, input).map(a -> (A) a);
            }
        };
    }

    static <A, B> Codec<B> flatXmap(Codec<A> codec, Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends DataResult<? extends A>> from) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B value) {
                return from.apply(value).flatMap(a -> codec.encodeStart(ops, a));
            }

            public <T> DataResult<B> parse(DynamicOps<T> ops, T input) {
                return codec.parse(ops, input).flatMap(a -> to.apply(a).map(b -> (B) b));
            }
        };
    }

    static <A> MapCodec<A> field(Codec<A> codec, String name) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                // Parse errors get the field name put in front here, while DataFixerUpper's
                // fieldOf passes on the element codec's message unchanged.
                return value == null ? DataResult.error(() -> "No key " + name)
                        : codec.parse(ops, value).mapError(e -> name + ": " + e);
            }

            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encodeStart(ops, value).map(t -> {
                    out.put(name, t);
                    return out;
                });
            }
        };
    }

    static <A> MapCodec<Optional<A>> optionalField(Codec<A> codec, String name) {
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty())
                        : codec.parse(ops, value).map(Optional::of).mapError(e -> name + ": " + e);
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> out) {
                return value.isEmpty() ? DataResult.success(out) : field(codec, name).encode(value.get(), ops, out);
            }
        };
    }

    @SuppressWarnings("unchecked")
    static <K, E> MapCodec<E> dispatch(Codec<K> keyCodec, String typeKey, Function<? super E, ? extends K> type, Function<? super K, ? extends MapCodec<? extends E>> codec) {
        return new MapCodec<>() {
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> input) {
                T key = input.get(typeKey);
                if (key == null) return DataResult.error(() -> "No key " + typeKey);
                return keyCodec.parse(ops, key).flatMap(k -> {
                    MapCodec<E> sub = (MapCodec<E>) codec.apply(k);
                    return sub == null ? DataResult.error(() -> "Unknown " + typeKey + " " + k) : sub.decode(ops, input);
                });
            }

            public <T> DataResult<Map<String, T>> encode(E value, DynamicOps<T> ops, Map<String, T> out) {
                K k = type.apply(value);
                return keyCodec.encodeStart(ops, k).flatMap(t -> {
                    out.put(typeKey, t);
                    return ((MapCodec<E>) codec.apply(k)).encode(value, ops, out);
                });
            }
        };
    }
}
