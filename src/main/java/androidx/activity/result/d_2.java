/*
 * Holds a k_2 and a Contract in two final fields set by the constructor.
 */
package androidx.activity.result;

import compat.Contract;

import androidx.fragment.app.k_2;

public final class d_2 {
    public final k_2 first;
    public final Contract second;

    public d_2(k_2 first, Contract second) {
        this.first = first;
        this.second = second;
    }
}
