/*
 * Indexes CA certificates by subject name so OkHttp can match a certificate's issuer to the CA
 * that signed it. The constructor groups the certificates once and lookups only read the map.
 */
package tls.certs

import java.security.cert.X509Certificate
import okhttp3.internal.tls.TrustRootIndex
import javax.security.auth.x500.X500Principal

/** Basic trust root index implementation. **/
class BasicTrustRootIndex(vararg caCerts: X509Certificate) : TrustRootIndex {

    /**
     * Insertion-ordered map and sets keep candidates in the order they were passed, and a
     * certificate repeated under the same subject is stored once.
     */
    private val subjectToCerts: LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>> =
        LinkedHashMap()

    init {
        for (caCert in caCerts) {
            val subject = caCert.subjectX500Principal
            var subjectCaCerts = subjectToCerts[subject]
            if (subjectCaCerts == null) {
                subjectCaCerts = LinkedHashSet()
                subjectToCerts[subject] = subjectCaCerts
            }
            subjectCaCerts.add(caCert)
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        // Only CAs whose subject equals the certificate's issuer are tried; if there are none,
        // null is returned.
        val subjectCaCerts = subjectToCerts[issuer] ?: return null
        for (caCert in subjectCaCerts) {
            val publicKey = caCert.publicKey
            // A failed verify throws and moves on to the next candidate, so the first CA whose
            // public key verifies the signature is returned.
            try {
                cert.verify(publicKey)
                return caCert
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        // Two indexes are equal when they group the same certificates under the same subjects.
        return other === this || (other is BasicTrustRootIndex && other.subjectToCerts == subjectToCerts)
    }

    override fun hashCode(): Int {
        return subjectToCerts.hashCode()
    }

}
