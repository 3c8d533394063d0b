package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Server stand-in: the server's side of the app's message encryption and signing, one method per
 * sign type the app's SignManager uses. Holds the server halves of the project's key pair
 * (keys/server_private.pem, keys/client_public.pem) and the guest key buffer of default.auth.
 */
public class Crypto {
    public static final int NONE = 0, MD5 = 1, RSA = 2, RSA_KEY = 3, PAY_SDK_RSA = 4, GUEST_MD5 = 7;

    private final PrivateKey serverPrivate;
    private final PublicKey clientPublic;
    final String guestBuffer;

    public Crypto() {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            serverPrivate = factory.generatePrivate(new PKCS8EncodedKeySpec(pem("keys/server_private.pem")));
            clientPublic = factory.generatePublic(new X509EncodedKeySpec(pem("keys/client_public.pem")));
            guestBuffer = new String(read("keys/guest.buffer"), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            throw new IllegalStateException("server keys", e);
        }
    }

    static byte[] read(String resource) throws Exception {
        try (InputStream in = Crypto.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("missing " + resource);
            return in.readAllBytes();
        }
    }

    private static byte[] pem(String resource) throws Exception {
        String text = new String(read(resource), StandardCharsets.US_ASCII);
        return Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", ""));
    }

    /** Reads a request's encryptionParam; null when the signature does not hold. */
    public String open(int type, String data, String sign, String keyBuffer) {
        try {
            switch (type) {
                case NONE:
                    return data;
                case MD5:
                    return md5(data).equalsIgnoreCase(sign) ? data : null;
                case GUEST_MD5:
                    return md5(data + guestBuffer).equalsIgnoreCase(sign) ? data : null;
                case RSA_KEY: {
                    Signature verifier = Signature.getInstance("SHA1withRSA");
                    verifier.initVerify(clientPublic);
                    verifier.update((keyBuffer + data).getBytes(StandardCharsets.UTF_8));
                    if (!verifier.verify(Base64.getMimeDecoder().decode(sign))) return null;
                    return new String(blocks(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(data), 128), StandardCharsets.UTF_8);
                }
                default: {
                    byte[] plain = blocks(Cipher.DECRYPT_MODE, Base64.getUrlDecoder().decode(data), 128);
                    Signature verifier = Signature.getInstance("SHA256withRSA");
                    verifier.initVerify(clientPublic);
                    verifier.update(plain);
                    return verifier.verify(Base64.getUrlDecoder().decode(sign)) ? new String(plain, StandardCharsets.UTF_8) : null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Seals a reply for the client: {data, sign}. */
    public String[] seal(int type, String text, String keyBuffer) {
        try {
            switch (type) {
                case NONE:
                    return new String[]{text, ""};
                case MD5:
                    return new String[]{text, md5(text)};
                case GUEST_MD5:
                    return new String[]{text, md5(text + guestBuffer)};
                case RSA_KEY: {
                    String data = Base64.getEncoder().encodeToString(blocks(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), 64));
                    Signature signer = Signature.getInstance("SHA1withRSA");
                    signer.initSign(serverPrivate);
                    signer.update((keyBuffer + data).getBytes(StandardCharsets.UTF_8));
                    return new String[]{data, Base64.getEncoder().encodeToString(signer.sign())};
                }
                default: {
                    byte[] plain = text.getBytes(StandardCharsets.UTF_8);
                    Signature signer = Signature.getInstance("SHA256withRSA");
                    signer.initSign(serverPrivate);
                    signer.update(plain);
                    Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
                    return new String[]{encoder.encodeToString(blocks(Cipher.ENCRYPT_MODE, plain, 117)), encoder.encodeToString(signer.sign())};
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] blocks(int mode, byte[] in, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, mode == Cipher.ENCRYPT_MODE ? clientPublic : serverPrivate);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length || i == 0; i += block) {
            out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
            if (in.length == 0) break;
        }
        return out.toByteArray();
    }

    public static String md5(String text) {
        return hex("MD5", text);
    }

    public static String sha512(String text) {
        return hex("SHA-512", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
