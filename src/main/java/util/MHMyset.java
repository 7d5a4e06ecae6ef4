/*
 * Keeps myset.txt in the working directory as UTF-8; restoreText shows an empty area when the file
 * does not exist, and save overwrites the file.
 */
package util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import ui.set.MysetViews;

/** マイセットの文章を myset.txt に保存・復元する */
public class MHMyset {
	private static final Path FILE = Path.of("myset.txt");

	public static void save() throws IOException {
		Files.writeString(FILE, MysetViews.area.getText(), StandardCharsets.UTF_8);
	}

	public static void restoreText() throws IOException {
		MysetViews.area.setText(Files.exists(FILE) ? Files.readString(FILE, StandardCharsets.UTF_8) : "");
	}
}
