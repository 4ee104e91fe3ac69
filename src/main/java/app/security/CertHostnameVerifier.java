/*
 * Checks that a TLS peer's leaf certificate covers the host name that was connected to. verify
 * takes the first peer certificate from the session and passes it to verifyHostname. IP literals
 * are compared with iPAddress subject alternative names; other names are lowercased and matched
 * through matchesHostname against each dNSName entry. Only when the certificate has no dNSName
 * entries does it parse the subject distinguished name in place, attribute by attribute, to find
 * the common name and match that instead. A single shared INSTANCE exists, and the class has no
 * mutable fields.
 */
package app.security;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class CertHostnameVerifier implements HostnameVerifier {
    public static final Pattern IP_ADDRESS = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    /**
     * Returns the string values of the subject alternative name entries whose type tag equals i.
     * Each entry is a list holding the Integer type first and the value second. Entries shorter
     * than two, with a null type or with a null value are skipped. A certificate without the
     * extension, or with one that cannot be parsed, yields an empty list instead of an exception.
     */
    public static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List list : (Collection<List>) subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == i) {
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    public final boolean verifyHostname(String str, X509Certificate x509Certificate) {
        // This test decides the whole path: IP literals are never checked against DNS names or the
        // common name.
        if (IP_ADDRESS.matcher(str).matches()) {
            // 7 is the iPAddress type of a subject alternative name
            Iterator<String> it = getSubjectAltNames(x509Certificate, 7).iterator();
            while (it.hasNext()) {
                // The comparison is textual and ignores case, so upper- and lowercase hex match,
                // but two different spellings of one IPv6 address do not.
                if (str.equalsIgnoreCase(it.next())) {
                    return true;
                }
            }
        } else {
            // Locale.US keeps lowercasing independent of the device locale, which matters for
            // letters such as the Turkish dotted and dotless i.
            String lowerCase = str.toLowerCase(Locale.US);
            // 2 is the dNSName type of a subject alternative name
            Iterator<String> it2 = getSubjectAltNames(x509Certificate, 2).iterator();
            // Set after each non-matching entry, while a match returns first, so a false value
            // after the loop means the certificate listed no DNS names.
            boolean hasDnsNames = false;
            while (it2.hasNext()) {
                if (matchesHostname(lowerCase, it2.next())) {
                    return true;
                }
                hasDnsNames = true;
            }
            if (!hasDnsNames) {
                // Without DNS names, fall back to the common name (CN) of the subject
                X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
                // toCharArray gives a fresh array, and the parsing below overwrites it in place
                // while it resolves escapes; the cursor fields start at zero.
                DnTokenizer dnTokenizer = new DnTokenizer(subjectX500Principal);
                dnTokenizer.pos = 0;
                dnTokenizer.start = 0;
                dnTokenizer.end = 0;
                dnTokenizer.spaceStart = 0;
                dnTokenizer.chars = dnTokenizer.dn.toCharArray();
                // A null type means the DN gives no attribute, and the common name is then treated
                // as absent.
                String attributeType = dnTokenizer.nextAttributeType();
                String value;
                // Leaving this block with break findCommonName keeps the value just parsed.
                // Running off its end, because there are no attributes or the DN ended without a
                // cn, sets value to null.
                findCommonName: {
                    if (attributeType != null) {
                        while (true) {
                            int pos = dnTokenizer.pos;
                            int length = dnTokenizer.length;
                            // An attribute type with nothing after it at the end of the DN has no
                            // value, so the search ends without a common name.
                            if (pos == length) {
                                break;
                            }
                            char first = dnTokenizer.chars[pos];
                            // Quoted value: the characters between the quotes are copied down to
                            // start..end, with backslash escapes resolved, until the closing
                            // quote.
                            if (first == '\"') {
                                pos++;
                                dnTokenizer.pos = pos;
                                dnTokenizer.start = pos;
                                dnTokenizer.end = pos;
                                while (true) {
                                    int current = dnTokenizer.pos;
                                    if (current == dnTokenizer.length) {
                                        // An opening quote with no closing quote makes the DN
                                        // malformed, and this exception ends verification.
                                        throw new IllegalStateException("Unexpected end of DN: " + dnTokenizer.dn);
                                    }
                                    char[] chars = dnTokenizer.chars;
                                    if (chars[current] == '\"') {
                                        // Skips the closing quote and any spaces after it, so pos
                                        // lands on the separator that is checked below.
                                        dnTokenizer.pos = current + 1;
                                        while (true) {
                                            int next = dnTokenizer.pos;
                                            if (next >= dnTokenizer.length || dnTokenizer.chars[next] != ' ') {
                                                break;
                                            }
                                            dnTokenizer.pos = next + 1;
                                        }
                                        value = new String(dnTokenizer.chars, dnTokenizer.start, dnTokenizer.end - dnTokenizer.start);
                                        break;
                                    }
                                    // end starts at pos and each step advances both, so the write
                                    // position never passes the read position and no unread input
                                    // is overwritten.
                                    if (chars[current] == '\\') {
                                        chars[dnTokenizer.end] = dnTokenizer.readEscapedChar();
                                    } else {
                                        chars[dnTokenizer.end] = chars[current];
                                    }
                                    dnTokenizer.pos++;
                                    dnTokenizer.end++;
                                }
                            } else if (first == '#') {
                                // A '#' needs at least four characters after it. For example, '#'
                                // at pos 10 in a 14-character DN throws, because 14 >= 14.
                                if (pos + 4 >= length) {
                                    throw new IllegalStateException("Unexpected end of DN: " + dnTokenizer.dn);
                                }
                                dnTokenizer.start = pos;
                                dnTokenizer.pos = pos + 1;
                                while (true) {
                                    int current = dnTokenizer.pos;
                                    if (current != dnTokenizer.length) {
                                        char[] chars = dnTokenizer.chars;
                                        if (chars[current] != '+' && chars[current] != ',' && chars[current] != ';') {
                                            if (chars[current] == ' ') {
                                                // A space ends the hex run, and the spaces after it
                                                // are skipped so pos rests on the separator.
                                                dnTokenizer.end = current;
                                                dnTokenizer.pos = current + 1;
                                                while (true) {
                                                    int next = dnTokenizer.pos;
                                                    if (next >= dnTokenizer.length || dnTokenizer.chars[next] != ' ') {
                                                        break;
                                                    }
                                                    dnTokenizer.pos = next + 1;
                                                }
                                                break;
                                            }
                                            if (chars[current] >= 'A' && chars[current] <= 'F') {
                                                // Adding 32 turns 'A'..'F' into 'a'..'f' in the
                                                // buffer; for example 'C' (67) becomes 'c' (99).
                                                chars[current] += 32;
                                            }
                                            dnTokenizer.pos = current + 1;
                                            continue;
                                        }
                                    }
                                    dnTokenizer.end = current;
                                    break;
                                }
                                int hexLength = dnTokenizer.end - dnTokenizer.start;
                                // hexLength includes the '#', so it must be odd and at least 5: a
                                // '#' plus an even count of four or more hex digits. For example,
                                // "#0403" has length 5.
                                if (hexLength < 5 || (hexLength & 1) == 0) {
                                    throw new IllegalStateException("Unexpected end of DN: " + dnTokenizer.dn);
                                }
                                byte[] bytes = new byte[hexLength / 2];
                                // Hex pairs start just after the '#' and are read two digits at a
                                // time.
                                int index = dnTokenizer.start + 1;
                                for (int i = 0; i < bytes.length; i++) {
                                    bytes[i] = (byte) dnTokenizer.hexByteAt(index);
                                    index += 2;
                                }
                                // The value kept for matching is the hex text itself, '#'
                                // included.
                                value = new String(dnTokenizer.chars, dnTokenizer.start, hexLength);
                            } else if (first != '+' && first != ',' && first != ';') {
                                dnTokenizer.start = pos;
                                dnTokenizer.end = pos;
                                while (true) {
                                    int current = dnTokenizer.pos;
                                    if (current >= dnTokenizer.length) {
                                        value = new String(dnTokenizer.chars, dnTokenizer.start, dnTokenizer.end - dnTokenizer.start);
                                        break;
                                    }
                                    char[] chars = dnTokenizer.chars;
                                    char ch = chars[current];
                                    if (ch != ' ') {
                                        if (ch != ';') {
                                            if (ch == '\\') {
                                                chars[dnTokenizer.end++] = dnTokenizer.readEscapedChar();
                                                dnTokenizer.pos++;
                                                continue;
                                            }
                                            if (ch != '+' && ch != ',') {
                                                chars[dnTokenizer.end++] = chars[current];
                                                dnTokenizer.pos = current + 1;
                                                continue;
                                            }
                                        }
                                        // A ',', '+' or ';' ends the value without being consumed,
                                        // which leaves pos on the separator.
                                        value = new String(chars, dnTokenizer.start, dnTokenizer.end - dnTokenizer.start);
                                        break;
                                    }
                                    // A space is written to the buffer, and spaceStart records
                                    // where the run of spaces began. If only a separator or the
                                    // end follows, the value is cut at spaceStart; for example
                                    // "cn=a b  ,o=x" keeps "a b". Otherwise the spaces stay inside
                                    // the value.
                                    int spaceIndex = dnTokenizer.end;
                                    dnTokenizer.spaceStart = spaceIndex;
                                    dnTokenizer.pos = current + 1;
                                    dnTokenizer.end = spaceIndex + 1;
                                    chars[spaceIndex] = ' ';
                                    while (dnTokenizer.pos < dnTokenizer.length && dnTokenizer.chars[dnTokenizer.pos] == ' ') {
                                        dnTokenizer.chars[dnTokenizer.end++] = ' ';
                                        dnTokenizer.pos++;
                                    }
                                    int next = dnTokenizer.pos;
                                    char[] rest = dnTokenizer.chars;
                                    if (next == dnTokenizer.length || rest[next] == ',' || rest[next] == '+' || rest[next] == ';') {
                                        value = new String(dnTokenizer.chars, dnTokenizer.start, dnTokenizer.spaceStart - dnTokenizer.start);
                                        break;
                                    }
                                }
                            } else {
                                // A value that starts with a separator is empty. pos does not
                                // move, so the separator check below consumes it.
                                value = "";
                            }
                            // Only the first cn attribute in DN order is used, and its type is
                            // compared ignoring case; the value of every other attribute is
                            // dropped.
                            if ("cn".equalsIgnoreCase(attributeType)) {
                                break findCommonName;
                            }
                            int separator = dnTokenizer.pos;
                            // Reaching the end of the DN without a cn ends the search with value
                            // null.
                            if (separator >= dnTokenizer.length) {
                                break;
                            }
                            char[] chars = dnTokenizer.chars;
                            // Anything other than a separator after a value makes the DN
                            // malformed.
                            if (chars[separator] != ',' && chars[separator] != ';' && chars[separator] != '+') {
                                throw new IllegalStateException("Malformed DN: " + dnTokenizer.dn);
                            }
                            // Steps over the separator; multi-valued '+' parts are walked the same
                            // way as ',' and ';' parts.
                            dnTokenizer.pos = separator + 1;
                            attributeType = dnTokenizer.nextAttributeType();
                            if (attributeType == null) {
                                throw new IllegalStateException("Malformed DN: " + dnTokenizer.dn);
                            }
                        }
                    }
                    value = null;
                }
                // A cn that was found is matched like a DNS name, and an empty one fails the
                // length check in matchesHostname.
                if (value != null) {
                    return matchesHostname(lowerCase, value);
                }
            }
        }
        return false;
    }

    /**
     * Compares a host name with a certificate name pattern after a trailing dot is added to both,
     * so "a.com" and "a.com." compare equal. Null, empty, dot-leading or double-dot-ending inputs
     * never match. Only the pattern is lowercased here, so the caller must pass the host in
     * lowercase, as verifyHostname does.
     */
    public boolean matchesHostname(String str, String str2) {
        if (str == null || str.length() == 0 || str.startsWith(".") || str.endsWith("..") || str2 == null || str2.length() == 0 || str2.startsWith(".") || str2.endsWith("..")) {
            return false;
        }
        if (!str.endsWith(".")) {
            str = str + '.';
        }
        if (!str2.endsWith(".")) {
            str2 = str2 + '.';
        }
        String lowerCase2 = str2.toLowerCase(Locale.US);
        if (!lowerCase2.contains("*")) {
            return str.equals(lowerCase2);
        }
        // A wildcard is allowed only as the whole leftmost label, appearing once, with at least
        // one label after it. "*.example.com" passes, while "*", "f*.com" and "*.a*.com" are
        // rejected. 42 is the char code of '*', and the host must be at least as long as the
        // pattern.
        if (!lowerCase2.startsWith("*.") || lowerCase2.indexOf(42, 1) != -1 || str.length() < lowerCase2.length() || "*.".equals(lowerCase2)) {
            return false;
        }
        String substring = lowerCase2.substring(1);
        if (!str.endsWith(substring)) {
            return false;
        }
        int length = str.length() - substring.length();
        return length <= 0 || str.lastIndexOf('.', length - 1) == -1;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String str, SSLSession sSLSession) {
        try {
            return verifyHostname(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
