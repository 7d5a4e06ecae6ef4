/*
 * Shared static text area and its scroll pane, created when the class is first used.
 */
package ui.set;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MysetViews {
	public static final JTextArea area = new JTextArea();
	public static final JScrollPane mysetMainPane = new JScrollPane(area);
}
