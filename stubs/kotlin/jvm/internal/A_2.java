// Stands in for an obfuscated Kotlin reference holder (a shared mutable slot passed to a
// coroutine), which the served stdlib does not carry under this name.
package kotlin.jvm.internal;

public final class A_2 {
    public Object element;
}
