/*
 * Gives the frame a size of 1000 by 760 and centers it on the screen.
 */
package ui.sim;

import javax.swing.JFrame;

public class Size {
	public static void setSize(JFrame frame) {
		frame.setSize(1000, 760);
		frame.setLocationRelativeTo(null);
	}
}
