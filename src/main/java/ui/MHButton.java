/*
 * Button with zero margins, so its text takes the whole face.
 */
package ui;

import java.awt.Insets;

import javax.swing.JButton;

public class MHButton extends JButton {
	private static final long serialVersionUID = 1L;

	public MHButton(String text) {
		super(text);
		setMargin(new Insets(0, 0, 0, 0));
	}
}
