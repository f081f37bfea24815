/*
 * Turns a one-based code, a tense code from the verb parser or a conjugationGroup() value, into
 * the zero-based case number that its callers switch on.
 */
package androidx.fragment.app;

public final class w_2 {
    public static int c(int i) {
        return i - 1;
    }
}
