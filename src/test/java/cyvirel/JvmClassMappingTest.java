/*
 * Checks that getJavaObjectType gives boxed Java types: primitive int maps to Integer, and String
 * stays String whether its KClass comes from Reflection or getKotlinClass.
 */
package cyvirel;

import org.junit.Test;

import static kotlin.jvm.internal.Reflection.getOrCreateKotlinClass;
import static org.junit.Assert.*;

public class JvmClassMappingTest {
    @Test
    public void mapsClasses() {
        assertSame(Integer.class, JvmClassMappingKt.getJavaObjectType(getOrCreateKotlinClass(int.class)));
        assertSame(String.class, JvmClassMappingKt.getJavaObjectType(getOrCreateKotlinClass(String.class)));
        assertSame(String.class, JvmClassMappingKt.getJavaObjectType(JvmClassMappingKt.getKotlinClass(String.class)));
    }
}
