/*
 * Wraps Swing action and mouse-release callbacks so that a subclass's exActionPerformed or
 * exMouseReleased runs inside a try block, and any exception is printed instead of escaping to the
 * event thread. Subclasses override only the handler they need; every other mouse callback does
 * nothing.
 */
package event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** 例外を出力して続ける ActionListener と MouseListener */
public abstract class MHEventListener implements ActionListener, MouseListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			exActionPerformed(e);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		try {
			exMouseReleased(e);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void exActionPerformed(ActionEvent e) {
	}

	public void exMouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
