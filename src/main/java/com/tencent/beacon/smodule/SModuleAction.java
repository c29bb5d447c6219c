/*
 * Builds five file-system paths for EnvironmentChecker and returns its verdict. Each path is two
 * DES decryptions with the same password concatenated: a prefix held here followed by a matching
 * segment from CipherKeyStore.
 */
package com.tencent.beacon.smodule;

public class SModuleAction {
	/**
	 * bodyKey and sideKey hold identical bytes, and altKey and tailKey refer to the bodyKey array
	 * itself. All four therefore decrypt to the same prefix; only headerKey yields a different
	 * one.
	 */
	private byte[] headerKey = { 66, 87, -121, -1, -120, -88, 87, -80 };
	private byte[] bodyKey = { -29, 41, -72, -85, 93, 12,
            27, -47, -9, -34, -95, 116, 117, 113, -69, 68, 0, 62, -15, -70,
            -15, 111, 92, 62 };
	private byte[] sideKey = { -29, 41, -72, -85, 93, 12,
            27, -47, -9, -34, -95, 116, 117, 113, -69, 68, 0, 62, -15, -70,
            -15, 111, 92, 62 };
	private byte[] altKey = bodyKey;
	private byte[] tailKey = bodyKey;

	// Each path is the DES-decrypted prefix joined with the DES-decrypted segment from the key store.
	public boolean getResult() {
		CipherKeyStore cipherKeyStore = CipherKeyStore.getInstance();
		// Element order matters. Index 0 becomes the status file whose text is searched, and
		// indexes 1 to 4 are the paths tested for existence. Each decryption must succeed, since a
		// null result passed to new String throws NullPointerException.
		EnvironmentChecker sensitiveFileChecker = EnvironmentChecker
				.getInstance(new String[] {
						new String(CipherKeyStore.desDecrypt(headerKey,
								1, "GjZM*f8m"))
								+ new String(CipherKeyStore.desDecrypt(
										cipherKeyStore.getFirstSegment(),
										1, "GjZM*f8m")),
						new String(CipherKeyStore.desDecrypt(bodyKey,
								1, "GjZM*f8m"))
								+ new String(CipherKeyStore.desDecrypt(
										cipherKeyStore.getSecondSegment(),
										1, "GjZM*f8m")),
						new String(CipherKeyStore.desDecrypt(altKey, 1,
								"GjZM*f8m"))
								+ new String(CipherKeyStore.desDecrypt(
										cipherKeyStore.getThirdSegment(),
										1, "GjZM*f8m")),
						new String(CipherKeyStore.desDecrypt(sideKey,
								1, "GjZM*f8m"))
								+ new String(CipherKeyStore.desDecrypt(
										cipherKeyStore.getFourthSegment(),
										1, "GjZM*f8m")),
						new String(CipherKeyStore.desDecrypt(tailKey,
								1, "GjZM*f8m"))
								+ new String(CipherKeyStore.desDecrypt(
										cipherKeyStore.getFifthSegment(),
										1, "GjZM*f8m")) });
		// Because EnvironmentChecker caches its first instance, repeated calls redo the
		// decryptions but return the first call's flag.
		return sensitiveFileChecker.isSuspicious();
	}
}
