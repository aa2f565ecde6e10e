// Stand-in for DataFixerUpper: only what the mod calls.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

// Groups of record fields waiting for the constructor (apply).
public final class Products {
    private Products() {
    }

    abstract static class P<F> {
        final List<RecordCodecBuilder<?, ?>> fields;

        P(List<RecordCodecBuilder<?, ?>> fields) {
            this.fields = fields;
        }

        List<RecordCodecBuilder<?, ?>> with(App<?, ?> next) {
            List<RecordCodecBuilder<?, ?>> all = new ArrayList<>(fields);
            all.add((RecordCodecBuilder<?, ?>) next);
            return all;
        }

        @SuppressWarnings("unchecked")
        <R> App<F, R> make(Function<Object[], R> constructor) {
            return (App<F, R>) (App<?, ?>) RecordCodecBuilder.build(fields, constructor);
        }
    }

    public static final class P1<F, T1> extends P<F> {
        public P1(List<RecordCodecBuilder<?, ?>> fields) {
            super(fields);
        }

        /**
         * Each apply here ignores instance and builds the record codec straight from the listed
         * fields, while DataFixerUpper's Products hand the function to that instance to combine
         * the fields.
         */
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> fn) {
            return make(a -> fn.apply((T1) a[0]));
        }

    }

    public static final class P2<F, T1, T2> extends P<F> {
        public P2(List<RecordCodecBuilder<?, ?>> fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> fn) {
            return make(a -> fn.apply((T1) a[0], (T2) a[1]));
        }

    }

    public static final class P3<F, T1, T2, T3> extends P<F> {
        public P3(List<RecordCodecBuilder<?, ?>> fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function3<T1, T2, T3, R> fn) {
            return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }

    }

    public static final class P4<F, T1, T2, T3, T4> extends P<F> {
        public P4(List<RecordCodecBuilder<?, ?>> fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function4<T1, T2, T3, T4, R> fn) {
            return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }

    }

    public static final class P5<F, T1, T2, T3, T4, T5> extends P<F> {
        public P5(List<RecordCodecBuilder<?, ?>> fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function5<T1, T2, T3, T4, T5, R> fn) {
            return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]));
        }

    }

    public static final class P6<F, T1, T2, T3, T4, T5, T6> extends P<F> {
        public P6(List<RecordCodecBuilder<?, ?>> fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function6<T1, T2, T3, T4, T5, T6, R> fn) {
            return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]));
        }
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    public interface Function6<T1, T2, T3, T4, T5, T6, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
    }
}
