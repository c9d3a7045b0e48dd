package pinning;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Stand-in for OkHttp's private certificate lambdas (okhttp 5.1.0: CertificatePinner.check's and
 * ConnectPlan.connectTls's), which the optimiser merged into an invoker: each gives the peer
 * certificates after the pinner's chain cleaner has cleaned them. A cleaner's
 * SSLPeerUnverifiedException passes through unchanged, as it does from the Kotlin lambdas.
 */
public final class CertificatePinnerLambdas {
    /** The peer chain cleaned for hostname, or as it is when the pinner has no cleaner. */
    public static List<X509Certificate> check(CertificatePinner pinner, List<Certificate> peerCertificates, String hostname) {
        CertificateChainCleaner cleaner = pinner.getCertificateChainCleaner$okhttp();
        List<Certificate> cleaned;
        try {
            cleaned = cleaner != null ? cleaner.clean(peerCertificates, hostname) : peerCertificates;
        } catch (SSLPeerUnverifiedException error) {
            throw CertificatePinnerLambdas.<RuntimeException>rethrow(error);
        }
        List<X509Certificate> result = new ArrayList<>(cleaned.size());
        for (Certificate certificate : cleaned) {
            result.add((X509Certificate) certificate);
        }
        return result;
    }

    /** The handshake's peer chain cleaned for the address's host; the pinner must have a cleaner. */
    public static List<Certificate> connectTls(CertificatePinner pinner, Handshake handshake, Address address) {
        CertificateChainCleaner cleaner = pinner.getCertificateChainCleaner$okhttp();
        if (cleaner == null) {
            throw new NullPointerException();
        }
        try {
            return cleaner.clean(handshake.peerCertificates(), address.url().host());
        } catch (SSLPeerUnverifiedException error) {
            throw CertificatePinnerLambdas.<RuntimeException>rethrow(error);
        }
    }

    /** Throws error unchanged past a caller that cannot declare it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
