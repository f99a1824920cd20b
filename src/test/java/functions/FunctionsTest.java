/*
 * Checks that the FunctionN interfaces from arity 0 to 12 accept Java lambdas and that invoke
 * passes arguments through in order: each lambda returns its last parameter, so invoking with 1 to
 * n must give n, and the no-argument one gives 0.
 */
package functions;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Raw types let each lambda take and return plain Objects without naming type parameters, and the
 * unchecked warning this raises is suppressed.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FunctionsTest {
    @Test
    public void lambdasAreInvoked() {
        Function0 f0 = () -> 0;
        Function1 f1 = a -> a;
        Function2 f2 = (a, b) -> b;
        Function3 f3 = (a, b, c) -> c;
        Function4 f4 = (a, b, c, d) -> d;
        Function5 f5 = (a, b, c, d, e) -> e;
        Function6 f6 = (a, b, c, d, e, f) -> f;
        Function7 f7 = (a, b, c, d, e, f, g) -> g;
        Function8 f8 = (a, b, c, d, e, f, g, h) -> h;
        Function9 f9 = (a, b, c, d, e, f, g, h, i) -> i;
        Function10 f10 = (a, b, c, d, e, f, g, h, i, j) -> j;
        Function11 f11 = (a, b, c, d, e, f, g, h, i, j, k) -> k;
        Function12 f12 = (a, b, c, d, e, f, g, h, i, j, k, l) -> l;
        assertEquals(0, f0.invoke());
        assertEquals(1, f1.invoke(1));
        assertEquals(2, f2.invoke(1, 2));
        assertEquals(3, f3.invoke(1, 2, 3));
        assertEquals(4, f4.invoke(1, 2, 3, 4));
        assertEquals(5, f5.invoke(1, 2, 3, 4, 5));
        assertEquals(6, f6.invoke(1, 2, 3, 4, 5, 6));
        assertEquals(7, f7.invoke(1, 2, 3, 4, 5, 6, 7));
        assertEquals(8, f8.invoke(1, 2, 3, 4, 5, 6, 7, 8));
        assertEquals(9, f9.invoke(1, 2, 3, 4, 5, 6, 7, 8, 9));
        assertEquals(10, f10.invoke(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
        assertEquals(11, f11.invoke(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11));
        assertEquals(12, f12.invoke(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
    }
}
