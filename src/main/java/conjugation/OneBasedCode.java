/*
 * Turns a one-based code, a tense code from the verb parser or a conjugationGroup() value, into
 * the zero-based case number that its callers switch on.
 */
package conjugation;

public final class OneBasedCode {
    public static int toIndex(int code) {
        return code - 1;
    }
}
