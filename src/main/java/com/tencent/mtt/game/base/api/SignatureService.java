package com.tencent.mtt.game.base.api;

import android.content.pm.Signature;

/**
 * Signatures of APK files and of the host.
 */
public interface SignatureService {
	Signature[] getApkSignatures(String apkPath);

	Signature getHostSignature();
}
