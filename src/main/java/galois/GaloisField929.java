/*
 * Computes modulo-929 arithmetic through exp and log tables built from powers of 3. This turns
 * multiply and inverse into table lookups, while zero, one and monomial build p0_2 values from
 * coefficient arrays.
 */
package galois;

import o2.p0_2;

public final class GaloisField929 {
    public static final GaloisField929 INSTANCE = new GaloisField929();
    public final int[] expTable;
    public final p0_2 one;
    public final int[] logTable;
    public final p0_2 zero;

    public GaloisField929() {
        int[] exp = new int[929];
        this.expTable = exp;
        this.logTable = new int[929];
        // powers of the generator 3 and their logarithms
        int value = 1;
        for (int i = 0; i < 929; i++) {
            this.expTable[i] = value;
            value = (value * 3) % 929;
        }
        // Only powers 0 to 927 are logged because the powers repeat with period 928 when 3
        // generates the group. logTable[0] stays 0 and is never read for 0, since multiply and
        // inverse test for zero first.
        for (int i = 0; i < 928; i++) {
            this.logTable[exp[i]] = i;
        }
        this.zero = new p0_2(this, new int[]{0});
        this.one = new p0_2(this, new int[]{1});
    }

    public final p0_2 monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.zero;
        } else {
            // The coefficient goes at index 0 followed by degree zeros; for example, monomial(2,
            // 5) gives {5, 0, 0}.
            int[] coefficients = new int[(degree + 1)];
            coefficients[0] = coefficient;
            return new p0_2(this, coefficients);
        }
    }

    public final int inverse(int a) {
        if (a != 0) {
            // The inverse of 3^k is 3^(928-k); for example, a=3 has log 1, so index 927 is read.
            return this.expTable[(929 - this.logTable[a]) - 1];
        }
        throw new ArithmeticException();
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] exp = this.expTable;
        int[] log = this.logTable;
        return exp[(log[a] + log[b]) % 928];
    }
}
