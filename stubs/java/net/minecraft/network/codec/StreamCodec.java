// Stand-in for Minecraft 1.21.1's StreamCodec. Single-player hands payload objects over as they
// are, so nothing is encoded: a codec here only marks what would be written.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

/** A plain codec: holds nothing, encodes nothing. */
public final class StreamCodec<B, V> {

    private StreamCodec() {}

    public static <B, V> StreamCodec<B, V> plain() {
        return new StreamCodec<>();
    }

    public static <B, C, T1, T2> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            BiFunction<T1, T2, C> factory) {
        // Codecs, getters and factory are ignored here; Minecraft's encodes each field and decodes
        // through the factory.
        return plain();
    }

    public static <B, C, T1, T2, T3> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            Function3<T1, T2, T3, C> factory) {
        return plain();
    }

    /** Three-argument constructor reference. */
    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }
}
