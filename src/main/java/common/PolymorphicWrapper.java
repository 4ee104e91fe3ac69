/*
 * Wraps one delegate object whose kind is fixed by the int type, and each method casts the
 * delegate to the kind it expects. The int constructor makes a StringBuilder, an ArrayList, a
 * com.google.zxing.oned.i_2 or an ArrayDeque; the other constructors take a display or a view or
 * view-group overlay. Calling a method on a wrapper of the wrong type ends in a
 * ClassCastException. The largest method corrects a received int array in place using Reed-Solomon
 * style decoding.
 */
package common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.view.WindowManager;
import com.google.android.gms.common.api.Status;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import l5.d0_2;
import r5.a6_2;
import r5.b3_2;
import r5.c2_2;
import r5.h3_2;

public final class PolymorphicWrapper implements r4.m_2, a6_2, q6.p_2, b9.k_2 {
    /**
     * Each method chooses its cast from this value, so callers must pair methods with a matching
     * type.
     */
    public final int type;
    public Object delegate;

    public PolymorphicWrapper(Object delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * For example, new PolymorphicWrapper(13) holds an ArrayList for addKeyValue, appendValue and
     * toString; any number other than 2, 11 or 13 gets an ArrayDeque.
     */
    public PolymorphicWrapper(int i) {
        this.type = i;
        switch (i) {
            case 2:
                this.delegate = new StringBuilder();
                return;
            case 11:
                this.delegate = new com.google.zxing.oned.i_2(0);
                return;
            case 13:
                this.delegate = new ArrayList();
                return;
            default:
                this.delegate = new ArrayDeque();
                return;
        }
    }

    public PolymorphicWrapper(Context context) {
        this.type = 12;
        // "window" is the value of Context.WINDOW_SERVICE, so the delegate is the default Display
        // of the window manager.
        this.delegate = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    }

    /**
     * Type 1 holds a ViewGroupOverlay, which is the only type that removeView accepts.
     */
    public PolymorphicWrapper(ViewGroup viewGroup) {
        this.type = 1;
        ViewGroupOverlay overlay = viewGroup.getOverlay();
        this.delegate = overlay;
    }

    /**
     * Type 8 holds a plain ViewOverlay, so removeView on this wrapper would fail its cast.
     */
    public PolymorphicWrapper(View view) {
        this.type = 8;
        ViewOverlay overlay = view.getOverlay();
        this.delegate = overlay;
    }

    @Override
    public void a(Object client, Object completion) {
        // Both branches run inside this try, so any Throwable, checked or not, leaves through
        // sneakyThrow unchanged.
        try {
            switch (this.type) {
                case 3: {
                    s4.q_2 request = (s4.q_2) this.delegate;
                    s4.b_2 gmsClient = (u4.d_2) client;
                    w5.h_2 taskSource = (w5.h_2) completion;
                    d5.a_2 service = (u4.a_2) gmsClient.v();
                    Parcel obtain = Parcel.obtain();
                    obtain.writeInterfaceToken(service.c);
                    int ignored = d5.c_2.a;
                    // The flag written first tells the reader whether a parcelable follows: 0
                    // means a null request, and 1 means the request is written next.
                    if (request == null) {
                        obtain.writeInt(0);
                    } else {
                        obtain.writeInt(1);
                        request.writeToParcel(obtain, 0);
                    }
                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is used, and the
                        // finally block recycles the parcel even if transact throws.
                        service.b.transact(1, obtain, null, 1);
                    } finally {
                        obtain.recycle();
                    }
                    // Completion is signalled with null as soon as the one-way call returns.
                    taskSource.b(null);
                    return;
                }
                default: {
                    h5.r_2 gmsClient = (h5.r_2) client;
                    w5.h_2 taskSource = (w5.h_2) completion;
                    l5.b_2 locationRequest = new l5.b_2(Long.MAX_VALUE, 0, false);
                    l5.i_2 callback = new l5.i_2(taskSource);
                    if (gmsClient.F(d0_2.a)) {
                        ((h5.h_2) gmsClient.v()).O0(locationRequest, callback);
                    } else {
                        androidx.activity.m_2.J(Status.s, ((h5.h_2) gmsClient.v()).c(), taskSource);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void appendField(String key, Object value) {
        ((StringBuilder) this.delegate).append(key + "=" + value).append(pd.p_2.a);
    }

    /**
     * Type 1 casts to ViewGroupOverlay; every other type is cast to ViewOverlay, so type 8 is the
     * expected one.
     */
    public void addToOverlay(Drawable drawable) {
        switch (this.type) {
            case 1:
                ((ViewGroupOverlay) this.delegate).add(drawable);
                return;
            default:
                ((ViewOverlay) this.delegate).add(drawable);
                return;
        }
    }

    @Override
    public h9.b_2 d(String str, BarcodeFormat barcodeFormat, Map map) {
        // UPC-A is encoded as EAN-13 with a leading zero: "12345678901" becomes "012345678901".
        // Any other format throws IllegalArgumentException.
        if (barcodeFormat == BarcodeFormat.UPC_A) {
            return ((com.google.zxing.oned.i_2) this.delegate).d("0".concat(String.valueOf(str)), BarcodeFormat.EAN_13, map);
        }
        throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(barcodeFormat)));
    }

    /**
     * Changes received in place; twoS sets how many values are checked and the size of the
     * syndrome array.
     */
    public void correctErrors(int[] received, int twoS) throws ReedSolomonException {
        j9.a_2 field = (j9.a_2) this.delegate;
        j9.b_2 poly = new j9.b_2(field, received);
        int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;
        for (int i = 0; i < twoS; i++) {
            int eval = poly.b(field.a[field.g + i]);
            // Values are stored in reverse order. If all twoS values are zero, the method returns
            // without touching received.
            syndromeCoefficients[twoS - 1 - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        if (noError) {
            return;
        }
        j9.b_2 syndrome = new j9.b_2(field, syndromeCoefficients);
        j9.b_2 remainder = field.a(twoS, 1);
        j9.b_2 divisor = syndrome;
        // Degree is taken as coefficient array length minus one. The pair is swapped so the
        // remainder never starts with the lower degree.
        if (remainder.b.length - 1 < divisor.b.length - 1) {
            j9.b_2 swap = remainder;
            remainder = divisor;
            divisor = swap;
        }
        j9.b_2 tLastLast = field.c;
        j9.b_2 tLast = field.d;
        // Euclidean algorithm until the remainder degree drops below twoS / 2
        while (divisor.b.length - 1 >= twoS / 2) {
            if (divisor.d()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            j9.b_2 quotient = field.c;
            int leadingTerm = divisor.c(divisor.b.length - 1);
            int leadingInverse = field.b(leadingTerm);
            // Long division that subtracts the divisor, shifted by degreeDiff and scaled to cancel
            // the leading term, until the remainder's degree falls below the divisor's.
            while (remainder.b.length - 1 >= divisor.b.length - 1 && !remainder.d()) {
                int degreeDiff = remainder.b.length - 1 - (divisor.b.length - 1);
                int scale = field.c(remainder.c(remainder.b.length - 1), leadingInverse);
                quotient = quotient.a(field.a(degreeDiff, scale));
                remainder = remainder.a(divisor.g(degreeDiff, scale));
            }
            j9.b_2 t = quotient.f(tLast).a(tLastLast);
            // If division left the degree unreduced, the loop would never end, so this stops it.
            if (remainder.b.length - 1 >= divisor.b.length - 1) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
            j9.b_2 swap = remainder;
            remainder = divisor;
            divisor = swap;
            tLastLast = tLast;
            tLast = t;
        }
        // Both results are scaled by the inverse of tLast's constant term, which must be nonzero
        // to have an inverse.
        int sigmaTildeAtZero = tLast.c(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }
        int inverse = field.b(sigmaTildeAtZero);
        j9.b_2[] sigmaOmega = {tLast.e(inverse), divisor.e(inverse)};
        j9.b_2 sigma = sigmaOmega[0];
        j9.b_2 omega = sigmaOmega[1];
        // With one error its location comes straight from coefficient 1. Otherwise every i from 1
        // below field.e is tried, stopping after numErrors hits, and any shortfall throws.
        int numErrors = sigma.b.length - 1;
        int[] errorLocations;
        if (numErrors == 1) {
            errorLocations = new int[]{sigma.c(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            for (int i = 1; i < field.e && found < numErrors; i++) {
                if (sigma.b(i) == 0) {
                    errorLocations[found] = field.b(i);
                    found++;
                }
            }
            if (found != numErrors) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }
        int count = errorLocations.length;
        int[] errorMagnitudes = new int[count];
        for (int i = 0; i < count; i++) {
            int xiInverse = field.b(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < count; j++) {
                if (i != j) {
                    int term = field.c(errorLocations[j], xiInverse);
                    // adding 1 in GF(2^n) flips the lowest bit
                    int termPlusOne = (term & 1) == 0 ? term | 1 : term & ~1;
                    // termPlusOne equals term ^ 1, and each factor for j != i is multiplied into
                    // denominator.
                    denominator = field.c(denominator, termPlusOne);
                }
            }
            errorMagnitudes[i] = field.c(omega.b(xiInverse), field.b(denominator));
            // When field.g is nonzero, each magnitude gets one more factor of xiInverse.
            if (field.g != 0) {
                errorMagnitudes[i] = field.c(errorMagnitudes[i], xiInverse);
            }
        }
        for (int i = 0; i < errorLocations.length; i++) {
            int lastIndex = received.length - 1;
            int location = errorLocations[i];
            // A zero location is rejected before it is used as an index.
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // Positions count from the end. With received.length 10 and field.b[location] 3,
            // position is 6; a negative position throws.
            int position = lastIndex - field.b[location];
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            // XOR adds the magnitude, because addition in GF(2^n) is XOR.
            received[position] ^= errorMagnitudes[i];
        }
    }

    /**
     * Level is 1-based: 1 picks z, 3 or any unmatched level picks y, and 4 picks A. Levels 2 and 5
     * pick by flags, with serviceSide taking priority over clientSide. A list of more than three
     * arguments prints only str.
     */
    public void logMessage(int level, String str, List list, boolean serviceSide, boolean clientSide) {
        var logger = ((h3_2) ((b3_2) this.delegate).n).e();
        c2_2 printer = switch (level - 1) {
            case 0 -> logger.z;
            case 1 ->
                    serviceSide ? logger.t : clientSide ? logger.s : logger.u;
            case 2 ->
                    logger.y;
            case 3 -> logger.A;
            case 4 -> serviceSide ? logger.w : clientSide ? logger.v : logger.x;
            default -> logger.y;
        };
        switch (list.size()) {
            case 0 -> printer.a(str);
            case 1 ->
                    printer.b(str, list.get(0));
            case 2 ->
                    printer.c(str, list.get(0), list.get(1));
            case 3 ->
                    printer.d(str, list.get(0), list.get(1), list.get(2));
            default -> printer.a(str);
        }
    }

    public void removeFromOverlay(Drawable drawable) {
        switch (this.type) {
            case 1:
                ((ViewGroupOverlay) this.delegate).remove(drawable);
                return;
            default:
                ((ViewOverlay) this.delegate).remove(drawable);
                return;
        }
    }

    /**
     * Returns this so calls chain: addKeyValue("a", 1).appendValue(null) gives a list that prints
     * as "[a=1, null]".
     */
    public PolymorphicWrapper addKeyValue(String str, Object obj) {
        ((ArrayList) this.delegate).add(str + "=" + obj);
        return this;
    }

    public PolymorphicWrapper appendValue(Object obj) {
        ((ArrayList) this.delegate).add(String.valueOf(obj));
        return this;
    }

    public void removeView(View view) {
        ((ViewGroupOverlay) this.delegate).remove(view);
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 2:
                return ((StringBuilder) this.delegate).toString();
            case 13:
                return ((ArrayList) this.delegate).toString();
            default:
                return super.toString();
        }
    }

    // Rethrows checked exceptions from the binder call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown. The RuntimeException
        // return type lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
