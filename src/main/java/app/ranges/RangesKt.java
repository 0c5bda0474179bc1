/*
 * Empty, non-instantiable class exposing only what it inherits from RangesKt___RangesKt.
 */
package app.ranges;

@kotlin.Metadata(a = {1, 1, 6}, b = {1, 0, 1}, c = {"kotlin/ranges/RangesKt__RangesKt", "kotlin/ranges/RangesKt___RangesKt"}, f = 1, k = 4)
public final class RangesKt extends RangesKt___RangesKt {
    private RangesKt() {
    }
}
