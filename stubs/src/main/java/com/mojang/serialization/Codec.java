// Stand-in for DataFixerUpper: only what the mod calls.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper's Codec, which extends Encoder and Decoder and is built on encode with a
 * prefix and decode returning a Pair of value and leftover input, this stub makes encodeStart and
 * parse its only abstract methods.
 */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<Integer> INT = Codecs.primitive(0, n -> ((Number) n).intValue());
    Codec<Long> LONG = Codecs.primitive(0, n -> ((Number) n).longValue());
    Codec<Float> FLOAT = Codecs.primitive(0, n -> ((Number) n).floatValue());
    Codec<Double> DOUBLE = Codecs.primitive(0, n -> ((Number) n).doubleValue());
    Codec<String> STRING = Codecs.primitive(1, s -> (String) s);
    Codec<Boolean> BOOL = Codecs.primitive(2, b -> (Boolean) b);

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> Codecs.range(v, min, max));
    }

    static <E> Codec<List<E>> list(Codec<E> element) {
        return Codecs.list(element);
    }

    static <E> Codec<List<E>> list(Codec<E> element, int min, int max) {
        return Codecs.list(element).validate(l -> Codecs.range(l.size(), min, max).map(n -> l));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> key, Codec<V> value) {
        return Codecs.map(key, value);
    }

    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return Codecs.alternative(primary, alternative);
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default MapCodec<A> fieldOf(String name) {
        return Codecs.field(this, name);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return Codecs.optionalField(this, name);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default <B> Codec<B> flatXmap(Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends DataResult<? extends A>> from) {
        return Codecs.flatXmap(this, to, from);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), b -> DataResult.success(from.apply(b)));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return Codecs.dispatch(this, typeKey, type, codec).codec();
    }
}
