/*
 * Runs MHMaster.load first, then MHSave.load and MHMyset.restoreText, and finally shows Top on the
 * Swing event thread.
 */
package ui;

import java.awt.EventQueue;
import java.io.IOException;

import parser.MHMaster;

import util.MHMyset;
import util.MHSave;

/** 起動: データと保存した設定・お守り・マイセットを読み、画面を出す */
public class Main {
	public static void main(String[] args) throws IOException {
		load();
		EventQueue.invokeLater(() -> new Top().setVisible(true));
	}

	public static void load() throws IOException {
		MHMaster.load();
		MHSave.load();
		MHMyset.restoreText();
	}
}
