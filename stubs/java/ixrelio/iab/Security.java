// Stand-in for the Play billing helper: verifies a purchase's signature against the app's public key.
package ixrelio.iab;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class Security {
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        boolean ok = false;
        if (base64PublicKey != null && signedData != null && signature != null
                && !base64PublicKey.isEmpty() && !signedData.isEmpty() && !signature.isEmpty()) {
            try {
                PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(Base64.getDecoder().decode(base64PublicKey)));
                Signature sig = Signature.getInstance("SHA1withRSA");
                sig.initVerify(key);
                sig.update(signedData.getBytes(StandardCharsets.UTF_8));
                ok = sig.verify(Base64.getDecoder().decode(signature));
            } catch (Exception e) {
                Log.i("IabHelper", "verifyPurchase error " + e);
            }
        }
        Log.i("IabHelper", "verifyPurchase valid=" + ok);
        return ok;
    }
}
