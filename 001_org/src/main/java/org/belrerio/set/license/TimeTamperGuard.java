/*
 * Keeps a signed properties record of the latest time seen and compares the current clock against
 * it. readStatus returns FIRST_RUN for a missing file, and RECORD_TAMPERED for one that is
 * unreadable, incomplete or badly signed. It returns CLOCK_ROLLBACK_SUSPECT when now is more than
 * the tolerance before lastSeen, and OK otherwise. writeRecord stores a lastSeen that never falls
 * below the stored one, plus a fresh nonce and an HMAC-SHA256 over the license id, both times and
 * the nonce. The key comes from the secret, the license id and, optionally, a machine fingerprint,
 * so reads and writes must use the same licenseId and settings or the signatures won't match.
 */
package org.belrerio.set.license;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Detects:
 * - clock rollback (system time set backwards)
 * - record tampering (if user edits lastSeen to "cheat", signature breaks)
 */
public final class TimeTamperGuard {

    private static final String HMAC_ALGORITHM = "HmacSHA256";
    private final Path recordPath;
    /**
     * Tolerance in seconds by which now may lie before lastSeen without being flagged.
     */
    private final long allowedBackSkewSeconds;
    private final String appSecret;
    private final boolean tieToMachine;

    public enum GuardStatus {
        OK,
        FIRST_RUN,
        RECORD_TAMPERED,
        CLOCK_ROLLBACK_SUSPECT
    }

    public static final class GuardResult {
        public final GuardStatus status;
        /**
         * Holds the stored value for OK and rollback results; for FIRST_RUN and RECORD_TAMPERED it
         * equals nowEpoch.
         */
        public final long lastSeenEpoch;
        public final long nowEpoch;

        public GuardResult(GuardStatus status, long lastSeenEpoch, long nowEpoch) {
            this.status = status;
            this.lastSeenEpoch = lastSeenEpoch;
            this.nowEpoch = nowEpoch;
        }
    }

    /**
     * @param recordPath where to store the signed record
     * @param allowedBackSkewSeconds tolerance (eg 300 = 5 minutes)
     * @param appSecret secret used to derive the signing key
     * @param tieToMachine if true, record is tied to current computer
     */
    public TimeTamperGuard(Path recordPath, long allowedBackSkewSeconds, String appSecret, boolean tieToMachine) {
        this.recordPath = recordPath;
        this.allowedBackSkewSeconds = allowedBackSkewSeconds;
        this.appSecret = appSecret;
        this.tieToMachine = tieToMachine;
    }

    public GuardResult readStatus(String licenseId) {
        long now = Instant.now().getEpochSecond();

        if (!Files.exists(recordPath)) {
            return new GuardResult(GuardStatus.FIRST_RUN, now, now);
        }

        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(recordPath)) {
            p.load(in);
        } catch (IOException e) {
            // unreadable => treat as tampered / corrupt
            return new GuardResult(GuardStatus.RECORD_TAMPERED, now, now);
        }

        long lastSeen = parseEpoch(p.getProperty("lastSeenEpoch"));
        long updatedAt = parseEpoch(p.getProperty("updatedAtEpoch"));
        String nonce = p.getProperty("nonce");
        String hmac = p.getProperty("hmac");

        // parseEpoch returns -1 for a missing or unparsable value, so zero, negative or absent
        // fields all count as tampering.
        if (lastSeen <= 0 || updatedAt <= 0 || nonce == null || hmac == null) {
            return new GuardResult(GuardStatus.RECORD_TAMPERED, now, now);
        }

        String expected;
        try {
            // The signature is recomputed from the stored fields and the given licenseId; a
            // different id or machine gives a different value.
            expected = computeHmac(licenseId, lastSeen, updatedAt, nonce);
        } catch (Exception e) {
            return new GuardResult(GuardStatus.RECORD_TAMPERED, now, now);
        }

        if (!constantTimeEquals(hmac, expected)) {
            return new GuardResult(GuardStatus.RECORD_TAMPERED, now, now);
        }

        // Rollback suspicion: now is meaningfully before lastSeen
        if (now + allowedBackSkewSeconds < lastSeen) {
            return new GuardResult(GuardStatus.CLOCK_ROLLBACK_SUSPECT, lastSeen, now);
        }

        return new GuardResult(GuardStatus.OK, lastSeen, now);
    }

    /**
     * Updates lastSeen to max(oldLastSeen, now) and rewrites signed record.
     * Uses atomic replace (temp file + move).
     */
    public void writeRecord(String licenseId) throws Exception {
        long now = Instant.now().getEpochSecond();

        // lastSeen never moves backwards: a stored 10,000 with now 9,000 keeps 10,000, so a clock
        // set back keeps being reported until it passes that value. updatedAt is always now.
        long lastSeen = now;
        if (Files.exists(recordPath)) {
            Properties p0 = new Properties();
            try (InputStream in = Files.newInputStream(recordPath)) {
                p0.load(in);
            } catch (IOException ignored) {
                // If old record unreadable, we'll overwrite it with a new one.
            }
            // An unreadable record or a missing value gives -1, so now is kept.
            long old = parseEpoch(p0.getProperty("lastSeenEpoch"));
            if (old > lastSeen) lastSeen = old;
        }

        long updatedAt = now;

        // A new nonce on each write changes the signature even when both times are unchanged.
        String nonce = UUID.randomUUID().toString();
        String hmac = computeHmac(licenseId, lastSeen, updatedAt, nonce);

        Properties p = new Properties();
        p.setProperty("lastSeenEpoch", Long.toString(lastSeen));
        p.setProperty("updatedAtEpoch", Long.toString(updatedAt));
        p.setProperty("nonce", nonce);
        p.setProperty("hmac", hmac);

        Files.createDirectories(recordPath.getParent());

        // Writing to a sibling .tmp file and then moving it means the record is replaced whole. If
        // the file system can't move atomically, Files.move throws and the exception reaches the
        // caller.
        Path tmp = recordPath.resolveSibling(recordPath.getFileName() + ".tmp");
        try (OutputStream out = Files.newOutputStream(tmp, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            p.store(out, "Time tamper guard");
        }

        // Atomic replace
        Files.move(tmp, recordPath, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    // ---- Crypto helpers ----

    private String computeHmac(String licenseId, long lastSeen, long updatedAt, String nonce) throws Exception {
        byte[] key = deriveKey(licenseId);
        Mac mac = Mac.getInstance(HMAC_ALGORITHM);
        mac.init(new SecretKeySpec(key, HMAC_ALGORITHM));

        // Fields are joined by "|", giving for example "L1|10000|9000|<uuid>".
        String msg = licenseId + "|" + lastSeen + "|" + updatedAt + "|" + nonce;
        byte[] h = mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(h);
    }

    /**
     * The key is the SHA-256 digest of the joined material, so it is always 32 bytes.
     */
    private byte[] deriveKey(String licenseId) throws Exception {
        // Derive a per-license, optionally per-machine key from appSecret.
        // This prevents simple cross-machine copying of the record (if tieToMachine=true).
        String material = appSecret + "|" + licenseId;

        if (tieToMachine) {
            material = material + "|" + machineFingerprint();
        }

        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        return sha.digest(material.getBytes(StandardCharsets.UTF_8));
    }

    private String machineFingerprint() {
        // Built from user name, OS and home directory; only used for key derivation, never stored.
        String user = System.getProperty("user.name", "");
        String os = System.getProperty("os.name", "") + "|" + System.getProperty("os.arch", "");
        String home = System.getProperty("user.home", "");
        return user + "|" + os + "|" + home;
    }

    private static long parseEpoch(String s) {
        if (s == null) return -1L;
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * After the length check, every byte is compared whatever the position of the first mismatch,
     * so the time taken doesn't reveal where the strings differ.
     */
    private static boolean constantTimeEquals(String a, String b) {
        if (a == null || b == null) return false;
        byte[] aa = a.getBytes(StandardCharsets.UTF_8);
        byte[] bb = b.getBytes(StandardCharsets.UTF_8);
        if (aa.length != bb.length) return false;
        int diff = 0;
        for (int i = 0; i < aa.length; i++) diff |= aa[i] ^ bb[i];
        return diff == 0;
    }
}
