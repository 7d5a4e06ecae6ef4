/*
 * String helpers: full-width and half-width conversion, a test for regex metacharacters, and right
 * padding.
 */
package util;

public class MHUtil {

	public static String toSortName(String s) {
		return toHankaku(s);
	}

	/** 全角英数記号を半角にする */
	public static String toHankaku(String s) {
		StringBuilder sb = new StringBuilder(s);
		for (int i = 0; i < sb.length(); i++) {
			char c = sb.charAt(i);
			// Full-width '！' (U+FF01) through '～' (U+FF5E) sit exactly 0xFEE0 above ASCII '!'
			// through '~', so 'Ａ' (U+FF21) becomes 'A' (U+0041); the ideographic space falls
			// outside that range and is handled separately.
			if (c >= '！' && c <= '～') {
				sb.setCharAt(i, (char) (c - 0xFEE0));
			} else if (c == '　') {
				sb.setCharAt(i, ' ');
			}
		}
		return sb.toString();
	}

	/** 半角英数字を全角にする */
	public static String toZenAlpha(String s) {
		StringBuilder sb = new StringBuilder(s);
		for (int i = 0; i < sb.length(); i++) {
			char c = sb.charAt(i);
			// Only ASCII letters and digits move up by 0xFEE0; symbols and spaces stay half-width.
			if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
				sb.setCharAt(i, (char) (c + 0xFEE0));
			}
		}
		return sb.toString();
	}

	/** 正規表現の記号を含まない */
	public static boolean isNoKigo(String s) {
		return !s.matches(".*[\\\\^$.*+?()\\[\\]{}|].*");
	}

	public static String padRight(String s, char c, int len) {
		StringBuilder sb = new StringBuilder(s);
		// A string that is already len or longer comes back unchanged and is never cut.
		while (sb.length() < len) {
			sb.append(c);
		}
		return sb.toString();
	}
}
