/*
 * A read-only text area in a scroll pane, 240 pixels wide by preference, serves as the message
 * log; setMessage replaces the text, addMessage appends to it, and both add a newline.
 */
package ui.sim;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** メッセージ欄 */
public class OpeCenterPanel extends JScrollPane {
	private static final long serialVersionUID = 1L;
	public final JTextArea area = new JTextArea();

	public OpeCenterPanel() {
		setViewportView(area);
		area.setEditable(false);
		setPreferredSize(new Dimension(240, 0));
	}

	/** disp が false なら何もしない */
	public void setMessage(String message, boolean disp) {
		if (disp) {
			area.setText(message + "\n");
		}
	}

	public void addMessage(String message, boolean disp) {
		if (disp) {
			area.append(message + "\n");
		}
	}
}
