// Stand-in for DataFixerUpper: only what the mod calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> {
    record Success<R>(R value) implements DataResult<R> {
    }

    /**
     * Unlike DataFixerUpper's, an error here holds no partial value and no lifecycle, so result()
     * is empty for every error and nothing can be recovered from one.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        public String toString() {
            return "DataResult.Error[" + message() + "]";
        }
    }

    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message);
    }

    default Optional<R> result() {
        return this instanceof Success<R> s ? Optional.ofNullable(s.value()) : Optional.empty();
    }

    default Optional<Error<R>> error() {
        return this instanceof Error<R> e ? Optional.of(e) : Optional.empty();
    }

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isError() {
        return this instanceof Error;
    }

    @SuppressWarnings("unchecked")
    default <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> fn) {
        return this instanceof Success<R> s ? fn.apply(s.value()) : (DataResult<U>) this;
    }

    default <U> DataResult<U> map(Function<? super R, ? extends U> fn) {
        return flatMap(r -> success(fn.apply(r)));
    }

    default DataResult<R> mapError(Function<String, String> fn) {
        return this instanceof Error<R> e ? error(() -> fn.apply(e.message())) : this;
    }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Error<R> e) throw exception.apply(e.message());
        return ((Success<R>) this).value();
    }

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }
}
