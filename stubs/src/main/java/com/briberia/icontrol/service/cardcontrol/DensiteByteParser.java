// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service.cardcontrol;

import java.nio.charset.StandardCharsets;

/** Byte helpers for the card's messages, and the check of a client's set request. */
public class DensiteByteParser {

	/**
	 * The value a "SET" request asks for: val, or Integer.MAX_VALUE, meaning there is nothing to
	 * send, when val is outside min..max or equals the current value.
	 */
	public static int getNewIntVal(String type, int val, int current, int min, int max) {
		if (val < min || val > max || val == current)
			return Integer.MAX_VALUE;
		return val;
	}

	/** b with bit idxBit set to the low bit of val. */
	public static byte insertBitInByte(byte b, int val, int idxBit) {
		return insertBitsInByte(b, val, 1, idxBit);
	}

	/** b with the field mask << idxBit replaced by (val & mask) << idxBit. */
	public static byte insertBitsInByte(byte b, int val, int mask, int idxBit) {
		return (byte) ((b & ~(mask << idxBit)) | ((val & mask) << idxBit));
	}

	/** Unsigned 16-bit value, high byte first. */
	public static int twoBytesToInt(byte hi, byte lo) {
		return ((hi & 0xFF) << 8) | (lo & 0xFF);
	}

	/** Unsigned 16-bit value, high byte first. */
	public static int get2BytesVal(byte hi, byte lo) {
		return twoBytesToInt(hi, lo);
	}

	/** The bytes as one big-endian int (first byte highest). */
	public static int byteArrayToInt(byte[] b) {
		int v = 0;
		for (int i = 0; i < b.length; i++)
			v = (v << 8) | (b[i] & 0xFF);
		return v;
	}

	/**
	 * Text of at most maxLength bytes starting at offset, ending at the first zero byte or at the
	 * end of the array.
	 */
	public static String getZeroTerminatedString(byte[] data, int maxLength, int offset) {
		int end = offset;
		while (end < data.length && end - offset < maxLength && data[end] != 0)
			end++;
		return new String(data, offset, end - offset, StandardCharsets.ISO_8859_1);
	}
}
