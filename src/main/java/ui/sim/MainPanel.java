/*
 * Lays out the simulator tab from the shared SimViews panels: the operation row on top, the
 * message area and results split side by side in the middle, and the part filters at the bottom.
 */
package ui.sim;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class MainPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public MainPanel() {
		super(new BorderLayout());
		add(SimViews.opeNorthPanel, BorderLayout.NORTH);
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, SimViews.opeCenterPanel, SimViews.resultEquipPanel));
		add(SimViews.opeSouthPanel, BorderLayout.SOUTH);
	}

	/** 説明書（manual.txt）をメッセージ欄に出す */
	public void dispManual(boolean disp) throws IOException {
		// manual.txt is read from the classpath as UTF-8 even when disp is false; setMessage then
		// decides whether the text is shown.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("manual.txt")) {
			SimViews.opeCenterPanel.setMessage(new String(in.readAllBytes(), StandardCharsets.UTF_8), disp);
		}
	}
}
