/*
 * Stores and checks a gesture pattern as its SHA-1 digest in a file in the app's files directory:
 * saving overwrites the file, and checking hashes the attempt the same way and compares the
 * digests.
 */
package com.galdezo.fastm3.view;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 保存与校验手势密码：设备上只保存图案的摘要，不保存图案本身
 */
public class LockPatternUtils {

	private static final String LOCK_PATTERN_FILE = "gesture.key";

	private final File mPatternFile;

	public LockPatternUtils(Context context) {
		mPatternFile = new File(context.getFilesDir(), LOCK_PATTERN_FILE);
	}

	private static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < pattern.size(); i++) {
			LockPatternView.Cell cell = pattern.get(i);
			// Each cell becomes its index 0 to 8, so (1, 2) is 5; order is kept, so the same cells
			// drawn in another order hash differently.
			bytes[i] = (byte) (cell.row * 3 + cell.column);
		}
		try {
			return MessageDigest.getInstance("SHA-1").digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		try {
			FileOutputStream out = new FileOutputStream(mPatternFile);
			try {
				out.write(patternToHash(pattern));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		try {
			FileInputStream in = new FileInputStream(mPatternFile);
			try {
				// The whole file is read; a missing file raises an IOException and counts as no
				// match.
				byte[] stored = new byte[(int) mPatternFile.length()];
				int read = in.read(stored);
				// A short read or a stored value of a different length fails the comparison.
				return read == stored.length && MessageDigest.isEqual(stored, patternToHash(pattern));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
